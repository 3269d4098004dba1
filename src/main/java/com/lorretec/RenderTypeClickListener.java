/*
 * Opens a dialog with the two render options 0 and 1, preselects the saved "play_render" (1 when
 * nothing is saved), and passes the choice to SelectionCallback in mode 1.
 */
package com.lorretec;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Settings row: picks "play_render" in an option dialog (SelectionCallback mode 1). */
public final class RenderTypeClickListener implements View.OnClickListener {
    public final SettingFragment owner;

    public RenderTypeClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CollectionHelper.disableClickTemporarily(view);
        List<Integer> items = new ArrayList<>(java.util.Arrays.asList(0, 1));
        OptionDialog dialog = new OptionDialog(owner.activity);
        dialog.setTitle("请选择默认渲染方式");
        dialog.setOptions(new SelectionCallback(owner, 1), new OptionRenderer(), items,
                items.indexOf(ExceptionUtils.getInt("play_render", 1)));
        dialog.show();
    }
}
