/*
 * A dialog for managing live source URLs. It shows a saved history list, a QR code for a push
 * address, and name and URL inputs with a submit button. A permission button appears when
 * permissions are missing. The constructor reads the history and the current source from storage,
 * selects the matching item and scrolls to it, then enables dragging. show registers with
 * EventBus; dismiss unregisters and stores the adapter's list back as history. A refresh event of
 * type 15 reloads the history and clears both inputs.
 */
package com.lorretec;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.LiveSourceBean;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Ref;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LiveSourceDialog extends BaseDialog {
    public static final int UNSET_INDEX = 0;
    public final Activity activity;
    public final Lazy<LiveSourceAdapter> adapterLazy;
    public final TvRecyclerView recyclerView;
    public final EditText sourceNameInput;
    public final EditText sourceUrlInput;
    public final TextView permissionSubmit;

    public LiveSourceDialog(Activity activity) {
        super(activity);
        BitmapUtils2.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // NONE skips synchronization, so both lazy values must only be read from one thread.
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.NONE;
        Lazy<String> pushAddress = LazyKt.lazy(lazyMode, PushAddressFactory.INSTANCE);
        this.adapterLazy = LazyKt.lazy(lazyMode, SourceAdapterFactory.INSTANCE);
        setContentView(R.layout.live_source_dialog_select);

        View contentView = findViewById(R.id.content_view);
        // Small screens get a 720-unit content width and others 760 units, converted to pixels by
        // AutoSizeUtils.
        if (PreconditionHelper.isSmallScreen(getContext())) {
            contentView.getLayoutParams().width = AutoSizeUtils.mm2px(getContext(), 720.0F);
        } else {
            contentView.getLayoutParams().width = AutoSizeUtils.mm2px(getContext(), 760.0F);
        }


        this.recyclerView = findViewById(R.id.list);
        TextView sourceSubmit = findViewById(R.id.inputSubmit);
        this.sourceNameInput = findViewById(R.id.input_sourceName);
        this.sourceUrlInput = findViewById(R.id.input_source_url);
        this.permissionSubmit = findViewById(R.id.permission_Submit);

        // Only the first two entries of the permission list are checked. If hasPermissions accepts
        // them, the button is hidden; otherwise it is shown and wired to listener mode 0.
        if (PermissionUtils.hasPermissions(this.getContext(), Arrays.copyOf(ExceptionUtils.PERMISSIONS, 2))) {
            PreconditionHelper.hideView(permissionSubmit);
        } else {
            PreconditionHelper.showView(permissionSubmit);

            if (permissionSubmit != null) {

                permissionSubmit.setOnClickListener(new LiveSourceButtonListener(this, 0));
            }

        }

        ImageView qrCode = findViewById(R.id.qrCode);
        ProgressBar loading = findViewById(R.id.play_loading);

        if (this.recyclerView != null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setAdapter(this.getAdapter());
        }

        if (sourceSubmit != null) {
            // The same listener class, in mode 1, handles the source submit button.
            sourceSubmit.setOnClickListener(new LiveSourceButtonListener(this, 1));
        }

        this.getAdapter().setOnItemChildClickListener(new LiveSourceItemClickListener(this));

        if (qrCode != null) {
            String qrCodeText = pushAddress.getValue();
            BitmapUtils2.checkNotNullExpressionValue(qrCodeText, "getValue(...)");
            // The QR bitmap is 200 by 200 units, drawn from the push address that is computed on
            // first access.
            qrCode.setImageBitmap(AppHelpers.createQrCode(qrCodeText, AutoSizeUtils.mm2px(getContext(), 200.0F), AutoSizeUtils.mm2px(getContext(), 200.0F), 0));
        }

        // A missing, null-decoding or unparsable history becomes an empty list. A parse exception
        // also deletes the stored key, so the bad value is not read again.
        String json = ExceptionUtils.getString("live_source_url_history", null);
        List<LiveSourceBean> history;
        try {
            history = (List<LiveSourceBean>) GsonUtils.fromJsonType(json, GsonUtils.listTypeOf(LiveSourceBean.class));
            if (history == null) history = new ArrayList<LiveSourceBean>();
        } catch (Exception e) { 
            ExceptionUtils.remove("live_source_url_history"); 
            history = new ArrayList<LiveSourceBean>(); 
        }
        
        LiveSourceBean current;
        String currentJson = ExceptionUtils.getString("live_source_url_current", null);
        // A missing, empty or unparsable current entry falls back to a new bean; a parse failure
        // also removes the stored key.
        if (currentJson == null || currentJson.length() == 0) {
            current = new LiveSourceBean();
        } else {
            try { 
                current = (LiveSourceBean) GsonUtils.fromJsonClass(currentJson, LiveSourceBean.class); 
            } catch (Exception e) { 
                ExceptionUtils.remove("live_source_url_current"); 
                current = new LiveSourceBean(); 
            }
        }

        Ref.IntRef newIndex = new Ref.IntRef();
        
        // Every item is re-marked: only items whose key equals the current key are selected, and
        // newIndex ends at the indexOf of the last match.
        for (LiveSourceBean item : history) {
            if (!ArgumentChecks.areEqual(item.getUniKey(), current.getUniKey())) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
                newIndex.element = history.indexOf(item);
            }
        }

        this.getAdapter().setNewData(history);
        if (newIndex.element != -1 && this.recyclerView != null) {
            // The scroll is posted so that it runs on a later pass of the main loop, after the new
            // data is set.
            this.recyclerView.post(new LiveSourceScrollTask(this, newIndex));
        }

        // The drag helper receives the adapter's own data list, the same list that dismiss later
        // stores as history.
        List dataList = this.getAdapter().data;
        BitmapUtils2.checkNotNullExpressionValue(dataList, "getData(...)");
        LiveSourceAdapter adapter = this.getAdapter();
        ItemDragCallback itemDragCallback = new ItemDragCallback(dataList, adapter);
        new ItemTouchHelper(itemDragCallback).attachToRecyclerView(this.recyclerView);
    }

    public final LiveSourceAdapter getAdapter() {
        return adapterLazy.getValue();
    }

    @Override
    public final void dismiss() {
        // Unregistering first stops refresh events from arriving while the history is saved and
        // the dialog closes.
        EventBus.getDefault().unregister(this);
        ExceptionUtils.put("live_source_url_history", getAdapter().data);
        super.dismiss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleRemotePush(RefreshEvent refreshEvent) {
        BitmapUtils2.checkNotNullParameter(refreshEvent, "refreshEvent");
        // Other event types are ignored. The reload uses the same fallbacks as the constructor,
        // but it does not re-mark the selected item.
        if (refreshEvent.type == 15) {
            LiveSourceAdapter adapter = this.getAdapter();
            String json = ExceptionUtils.getString("live_source_url_history", null);
            List<LiveSourceBean> list;
            try {
                list = (List<LiveSourceBean>) GsonUtils.fromJsonType(json, GsonUtils.listTypeOf(LiveSourceBean.class));
                if (list == null) { list = new ArrayList<LiveSourceBean>(); }
            } catch (Exception e) { 
                ExceptionUtils.remove("live_source_url_history"); 
                list = new ArrayList<LiveSourceBean>(); 
            }
            adapter.setNewData(list);
            
            TextView urlInput = this.sourceUrlInput;
            if (urlInput != null) { urlInput.setText(""); }
            TextView nameInput = this.sourceNameInput;
            if (nameInput != null) { nameInput.setText(""); }
        }
    }

    @Override
    public final void show() {
        // Registering before showing lets refresh events reach handleRemotePush while the dialog
        // is visible.
        EventBus.getDefault().register(this);
        super.show();
    }
}
