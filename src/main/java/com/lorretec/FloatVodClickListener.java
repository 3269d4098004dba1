/*
 * Handles clicks on the floating player's controls by acting on the controller it was built with.
 * Most branches first restart the controller's auto-hide timer. They then change one key of the
 * playerConfig JSON, save it with updatePlayerConfig, refresh the button, and apply the change
 * directly or by replaying. The "sc", "pl" and "ijk" values each step to the next entry and wrap
 * back to the first.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.IJKCode;
import com.github.tvbox.osc.player.controller.FloatVodController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * One listener class serves several controller buttons, and the mode picks the button: 0 close,
 * 1 scale, 2 option, 3 player, 4 IJK codec, 5 lock, 6 full screen.
 */
public final class FloatVodClickListener implements View.OnClickListener {
    public final int mode;
    public final FloatVodController controller;

    public FloatVodClickListener(FloatVodController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        int pl;
        switch (this.mode) {
            case 0: {
                FloatVodController.close();
                return;
            }
            case 1:
                TextView textView = (TextView) view;
                // Removing the pending hideTask before posting it again keeps the controls visible
                // for a full hideDelay after each click.
                this.controller.handler.removeCallbacks(this.controller.hideTask);
                this.controller.handler.postDelayed(this.controller.hideTask, (long) this.controller.hideDelay);
                try {
                    // Addition binds before the comparison, so values run 0 to 5 and wrap: an "sc"
                    // of 5 gives 6 > 5 and stores 0, while 2 stores 3.
                    this.controller.playerConfig.put("sc", 1 + this.controller.playerConfig.getInt("sc") > 5 ? 0 : this.controller.playerConfig.getInt("sc") + 1);
                    this.controller.updatePlayerConfig();
                    textView.setText(ActivityStack.getScaleTypeName(this.controller.playerConfig.getInt("sc")));
                    this.controller.controlWrapper.setScreenScaleType(this.controller.playerConfig.getInt("sc"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                FloatVodController.toggleOption(this.controller, (TextView) view);
                return;
            case 3:
                this.controller.handler.removeCallbacks(this.controller.hideTask);
                this.controller.handler.postDelayed(this.controller.hideTask, (long) this.controller.hideDelay);
                try {
                    pl = this.controller.playerConfig.getInt("pl");
                    ArrayList players = ActivityStack.getAvailablePlayerTypes();
                    // Searches the first four available player types for pl and picks the entry
                    // after it, with index 3 wrapping to 0. With [a, b, c, d] and pl equal to c, i
                    // becomes 3 and d is chosen. An unfound pl leaves i at 0, so the first type is
                    // used.
                    int index = 0;
                    int i = 0;
                    while (true) {
                        if (index >= 4) {
                            break;
                        } else if (pl == ((Integer) players.get(index)).intValue()) {
                            i = index == 3 ? 0 : index + 1;
                        }
                        index++;
                    }
                    pl = ((Integer) players.get(i)).intValue();
                    this.controller.playerConfig.put("pl", pl);
                    this.controller.updatePlayerConfig();
                    this.controller.playerButton.setText(ActivityStack.getPlayerName(pl));
                    this.controller.replay();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON failure nothing is saved, and focus returns to the player button.
                    this.controller.playerButton.requestFocus();
                    this.controller.playerButton.requestFocusFromTouch();
                    return;
                }
            case 4:
                this.controller.handler.removeCallbacks(this.controller.hideTask);
                this.controller.handler.postDelayed(this.controller.hideTask, (long) this.controller.hideDelay);
                try {
                    // Replaces the stored codec name with the next name in SourceManager's list,
                    // the last wrapping to the first. With three codes and the current one at
                    // index 2, index 0 is chosen. An unknown name is kept and saved unchanged.
                    String name = this.controller.playerConfig.getString("ijk");
                    List<IJKCode> iJKCodes = SourceManager.get().getIjkCodes();
                    for (int i = 0; i < iJKCodes.size(); i++) {
                        if (name.equals(iJKCodes.get(i).getName())) {
                            pl = i >= iJKCodes.size() - 1 ? 0 : i + 1;
                            name = iJKCodes.get(pl).getName();
                            break;
                        }
                    }
                    this.controller.playerConfig.put("ijk", name);
                    this.controller.updatePlayerConfig();
                    this.controller.ijkButton.setText(name);
                    this.controller.replay();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.controller.ijkButton.requestFocus();
                    this.controller.ijkButton.requestFocusFromTouch();
                    return;
                }
            case 5:
                // Flips the lock and its icon. Only a change into the locked state sends message
                // 1003, while onLockChanged runs in both directions.
                boolean locked = !this.controller.isLocked;
                this.controller.isLocked = locked;
                this.controller.lockButton.setImageResource(locked ? R.drawable.icon_lock : R.drawable.icon_unlock);
                if (this.controller.isLocked) {
                    this.controller.handler.sendEmptyMessage(1003);
                }
                FloatVodController.onLockChanged(this.controller);
                return;
            case 6: {
                this.controller.openFullScreen();
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
