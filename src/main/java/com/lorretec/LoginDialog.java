package com.lorretec;

import android.app.Activity;
import android.widget.TextView;

/** The "config" tab's login dialog: it waits for the token, which a RefreshEvent of type 24 brings and which closes it. */
public class LoginDialog extends BaseDialog {
    public LoginDialog(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText("配置");
        setContentView(text);
    }
}
