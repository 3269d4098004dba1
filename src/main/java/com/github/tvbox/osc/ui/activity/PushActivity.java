/*
 * Shows this device's push address twice, as text and as a QR code of the same string, so a phone
 * can scan it instead of typing it. The address is read once, when the screen is created.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.AppHelpers;
import com.lorretec.PushAddressFactory;

import me.jessyan.autosize.utils.AutoSizeUtils;

/** The 推送 screen: this device's push address (PushServer) and its QR code, for a phone to push to. */
public class PushActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        String address = PushAddressFactory.INSTANCE.invoke();
        ((TextView) findViewById(R.id.tvAddress)).setText(address);
        // Converts 200 mm units to pixels for this screen. The same value is used for width and
        // height, so the code is square.
        int size = AutoSizeUtils.mm2px(this, 200.0F);
        ((ImageView) findViewById(R.id.ivQRCode)).setImageBitmap(AppHelpers.createQrCode(address, size, size, 0));
    }
}
