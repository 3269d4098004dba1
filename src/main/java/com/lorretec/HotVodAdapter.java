/*
 * Binds recommended videos into grid cells: the corner label depends on the home_rec setting, the
 * note line hides when empty, and the poster loads with rounded corners or falls back to a
 * placeholder.
 */
package com.lorretec;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.bean.SourceBean;

import java.util.ArrayList;

public final class HotVodAdapter extends AdapterBase {
    public HotVodAdapter() {
        // Starts with an empty list; each row inflates item_user_hot_vod.
        super(R.layout.item_user_hot_vod, new ArrayList());
    }

    @Override
    public final void convert(ViewHolder holder, Object item) {
        Movie.Video video = (Movie.Video) item;
        TextView rateView = holder.getView(R.id.tvRate);
        Integer defaultValue = 0;
        // Setting 2 labels the cell with the video's source name and hides the label when
        // sourceKey matches no known source.
        if (ExceptionUtils.getSetting("home_rec", defaultValue) == 2) {
            SourceBean source = SourceManager.get().getSource(video.sourceKey);
            if (source != null) {
                rateView.setText(source.getName());
                rateView.setVisibility(View.VISIBLE);
            } else {
                rateView.setVisibility(View.GONE);
            }
        } else if (ExceptionUtils.getSetting("home_rec", defaultValue) == 0) {
            // Setting 0 shows a fixed label.
            rateView.setText("豆瓣热播");
        } else {
            // Any other setting value hides the label.
            rateView.setVisibility(View.GONE);
        }
        TextView noteView = holder.getView(R.id.tvNote);
        String note = video.note;
        // A null or empty note hides the note line.
        if (note == null || note.isEmpty()) {
            noteView.setVisibility(View.GONE);
        } else {
            noteView.setText(video.note);
            noteView.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tvName, video.name);
        ImageView thumbView = holder.getView(R.id.ivThumb);
        if (!TextUtils.isEmpty(video.pic)) {
            // The picture URL is resolved first, then drawn with a corner radius of 10.
            ActivityHelper.loadRoundedImage(UrlHelper.resolveUrl(video.pic), thumbView, 10.0F);
        } else {
            thumbView.setImageResource(R.drawable.img_loading_placeholder);
        }
    }
}
