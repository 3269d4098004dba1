/*
 * Opens a popup whose MoreFuncPop content is built on first use, reading the skip times from the
 * play screen's settings. show is the entry point: it loads config, startValue and endValue before
 * refresh writes them onto the buttons. raise changes a value, writes it back into config and
 * relabels the button. Because config is the activity's own object, the activity sees the change
 * at once.
 */
package com.github.tvbox.osc.ui.view;

import android.content.Context;

import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.lorretec.ControlClickHandler;
import com.lorretec.MoreFuncPopLazy;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The play screen's more-functions popup: scale, audio track, mini progress (ControlClickHandler)
 * and the skip-opening/ending times of the player settings ("st"/"et": a click raises one by
 * SKIP_STEP seconds, a long press resets it).
 */
public class PlayerMoreFucPop extends BasePopupWindow {
    public final VodController controller;
    /** The player settings being edited (the play screen's playerConfig; may be null). */
    public JSONObject config;
    public int startValue;
    public int endValue;
    public final ControlClickHandler clickHandler = new ControlClickHandler(this);
    /**
     * Nothing is built until content.getValue() runs, so the buttons exist only after show or
     * refresh.
     */
    public final Lazy<MoreFuncPop> content = LazyKt.lazy(new MoreFuncPopLazy(this));

    public PlayerMoreFucPop(Context context, VodController controller) {
        super(context);
        this.controller = controller;
    }

    public void show() {
        // From any other context, config keeps what it had (null at first), and both times then
        // start at 0.
        if (getContext() instanceof PlayActivity) {
            config = ((PlayActivity) getContext()).playerConfig;
        }
        startValue = config == null ? 0 : config.optInt("st", 0);
        endValue = config == null ? 0 : config.optInt("et", 0);
        setContentView(content.getValue());
        refresh();
        showPopupWindow();
    }

    /** Shows the current settings on the buttons. */
    public void refresh() {
        content.getValue().refresh();
    }

    public static final int SKIP_STEP = 5;

    /** Raises the skip-opening (start) or skip-ending time by SKIP_STEP seconds, in the settings too. */
    public void raise(boolean start) {
        try {
            if (start) {
                startValue += SKIP_STEP;
                // For example, "st" 10 gives startValue 10; one click makes it 15, stores 15 under
                // "st" and labels the button with 15s.
                if (config != null) config.put("st", startValue);
                refreshStart(true);
            } else {
                endValue += SKIP_STEP;
                if (config != null) config.put("et", endValue);
                refreshEnd(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void refreshStart(boolean focus) {
        content.getValue().skipStart.setText("片头 " + startValue + "s");
        if (focus) {
            // Focus returns to the clicked button, so repeated presses keep landing on it.
            content.getValue().skipStart.requestFocus();
        }
    }

    public void refreshEnd(boolean focus) {
        content.getValue().skipEnd.setText("片尾 " + endValue + "s");
        if (focus) {
            content.getValue().skipEnd.requestFocus();
        }
    }
}
