/*
 * Handles clicks on a detail screen: mode 0 shows the video's description in a centred popup, and
 * any other mode asks the activity to reload.
 */
package com.lorretec;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.github.tvbox.osc.ui.view.ContentPopUp;

public final class DetailClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailActivity activity;

    public DetailClickListener(DetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                String description = activity.vodInfo.des;
                if (description != null) {
                    // The non-greedy pattern drops each tag on its own, then all whitespace goes,
                    // so "<p>Hello world</p>" becomes "Helloworld"; a null description shows as
                    // empty text.
                    description = description.replaceAll("\\<.*?\\>", "").replaceAll("\\s", "");
                } else {
                    description = "";
                }
                ContentPopUp contentPopUp = new ContentPopUp(activity.context);
                TextView textView = contentPopUp.contentText;
                // Without a text view the popup still opens, only with no text set.
                if (textView != null) {
                    textView.setText(description);
                }
                contentPopUp.layoutParams.gravity = Gravity.CENTER;
                contentPopUp.show();
                return;
            default:
                activity.reload();
                return;
        }
    }
}
