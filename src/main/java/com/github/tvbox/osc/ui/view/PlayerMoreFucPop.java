package com.github.tvbox.osc.ui.view;

import android.content.Context;

import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.lorretec.ControlClickHandler;
import com.lorretec.MoreFuncPopLazy;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The play screen's more-functions popup: scale, audio track, mini progress (ControlClickHandler)
 * and the skip-opening/ending times of the player settings ("st"/"et", a long press resets one).
 */
public class PlayerMoreFucPop extends BasePopupWindow {
    public final VodController controller;
    /** The player settings being edited (the play screen's playerConfig; may be null). */
    public JSONObject config;
    public int startValue;
    public int endValue;
    public final ControlClickHandler clickHandler = new ControlClickHandler(this);
    public final Lazy<MoreFuncPop> content = LazyKt.lazy(new MoreFuncPopLazy(this));

    public PlayerMoreFucPop(Context context, VodController controller) {
        super(context);
        this.controller = controller;
    }

    public void show() {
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

    public void refreshStart(boolean focus) {
        content.getValue().skipStart.setText("片头 " + startValue + "s");
        if (focus) {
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
