package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for BasePopup's popup window (razerdp BasePopup is not served). Only what the app
 * reads: the object that tags the window's group in PopupWindowManager (groupTag),
 * and a popup over its screen's centre with a content view (a PopupWindow).
 */
public class BasePopupWindow {
    public Object groupTag;
    private final Context context;
    private final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public BasePopupWindow(Context context) {
        this.context = context;
        window.setFocusable(true);
    }

    public Context getContext() {
        return context;
    }

    public void setContentView(View view) {
        window.setContentView(view);
    }

    public void showPopupWindow() {
        if (context instanceof Activity) {
            window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
