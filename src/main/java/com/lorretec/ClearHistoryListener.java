/*
 * Dialog click handler that, whatever button was pressed, deletes every playback record from the
 * database, empties the history list on screen and shows a success toast.
 */
package com.lorretec;

import android.content.DialogInterface;

import com.github.tvbox.osc.ui.activity.HistoryActivity;

import java.util.ArrayList;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final HistoryActivity activity;

    public ClearHistoryListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppDatabase.getInstance().getVodRecordDao().deleteAllVodRecord();
        this.activity.historyAdapter.setNewData(new ArrayList());
        ToastUtil.show("删除成功~");
    }
}
