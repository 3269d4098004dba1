/*
 * Click handler for the buffer setting row. It finds the stored EXO_MAX_BUFFER_TIME among the
 * ExoBufferSettings options and opens an OptionDialog with that option marked. On a pick, it saves
 * the new value and updates the row's TextView.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

/** The player buffer row: picks an ExoBufferSettings option, stores EXO_MAX_BUFFER_TIME, shows its label. */
public final class IndexedViewClickListener implements View.OnClickListener {
    public final TextView text;
    public final int index;

    public IndexedViewClickListener(TextView text, int index) {
        this.text = text;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // 50000 is used when nothing is stored yet.
        int current = ExceptionUtils.getInt("EXO_MAX_BUFFER_TIME", 50000);
        // Stays -1 when the stored value matches no option, so none is marked; if several options
        // match, the last one wins.
        int selected = -1;
        for (int i = 0; i < ExoBufferSettings.OPTIONS.size(); i++) {
            if (ExoBufferSettings.OPTIONS.get(i).value == current) {
                selected = i;
            }
        }
        OptionDialog dialog = new OptionDialog(view.getContext());
        dialog.setTitle("请选择播放缓冲");
        dialog.setOptions(new ItemPicker() {
            @Override
            public String getItemLabel(Object item) {
                return ((BufferOption) item).label;
            }

            @Override
            public void onItemSelected(int position, Object item) {
                ExceptionUtils.put("EXO_MAX_BUFFER_TIME", ((BufferOption) item).value);
                text.setText(((BufferOption) item).label);
            }
        }, new OptionRenderer(), ExoBufferSettings.OPTIONS, selected);
        dialog.show();
    }
}
