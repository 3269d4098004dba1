/*
 * Builds the dialog's views in the constructor. The submit button turns the typed address into the
 * active config, and the QR image shows PushAddressFactory's address.
 */
package com.lorretec;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.MoreSourceBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The "config" tab's dialog: a typed config address becomes the source (api_url, kept in the
 * address history) and the home restarts on it; the QR code is this device's push address. A
 * token (RefreshEvent 24 or 30) closes it.
 */
public class LoginDialog extends BaseDialog {
    public LoginDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_login);
        EditText urlInput = findViewById(R.id.input_source_url);
        findViewById(R.id.inputSubmit).setOnClickListener(view -> {
            String url = urlInput.getText().toString().trim();
            // Blank input only shows a toast; nothing is stored and the dialog stays open.
            if (url.isEmpty()) {
                ToastUtil.show("请输入配置地址");
                return;
            }
            List<MoreSourceBean> history = CollectionUtils.loadList(MoreSourceBean.class, "api_history_list");
            // No saved history yet gives an empty list to add to.
            if (history == null) history = new ArrayList<>();
            MoreSourceBean bean = new MoreSourceBean();
            bean.setSourceName(url);
            bean.setSourceUrl(url);
            bean.setShowDelete(true);
            // The new entry is added only when no history entry matches SourceUrlFilter for the
            // URL. The address is saved as the current source either way.
            if (history.stream().noneMatch(new SourceUrlFilter(url)::invoke)) history.add(bean);
            KotlinUtils.putEncryptedString("api_url", url);
            KotlinUtils.putEncryptedList("api_history_list", history);
            KotlinUtils.putEncryptedObject(bean, "api_url_bean");
            // All three values are stored before the dialog closes and the home screen restarts.
            dismiss();
            HomeNavigator.restartHome(activity, false, true);
        });
        ImageView qrCode = findViewById(R.id.qrCode);
        // The QR code is square, with sides of 200 converted to pixels by AutoSizeUtils.mm2px.
        int size = AutoSizeUtils.mm2px(activity, 200.0F);
        qrCode.setImageBitmap(AppHelpers.createQrCode(PushAddressFactory.INSTANCE.invoke(), size, size, 0));
    }
}
