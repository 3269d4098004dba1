/*
 * Builds a text summary of one saved drive and shows it as the dialog's content.
 */
package com.lorretec;

import android.content.Context;
import android.widget.TextView;

import com.github.tvbox.osc.cache.StorageDrive;

/** Shows a saved drive: its name, type and address. */
public final class DriveInfoDialog extends BaseDialog {
    public final TextView text;

    public DriveInfoDialog(Context context, StorageDrive drive) {
        super(context);
        text = new TextView(context);
        text.setPadding(32, 32, 32, 32);
        // drive.type must be a valid DriveType ordinal, or the array lookup throws.
        DriveType type = DriveType.values()[drive.type];
        String info = "名称: " + drive.name + "\n类型: " + type;
        // The address line is added only when a config exists and has a url.
        if (drive.configJson != null && drive.getConfig().has("url")) {
            info += "\n地址: " + drive.getConfig().get("url").getAsString();
        }
        text.setText(info);
        setContentView(text);
    }
}
