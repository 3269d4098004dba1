package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.player.controller.VodController;

import com.lorretec.ExternalPlayer;
import com.lorretec.IjkMediaPlayerWrapper;
import com.lorretec.OptionDialog;
import com.lorretec.OptionRenderer;
import com.lorretec.PlayerBase;
import com.lorretec.ToastUtil;
import com.lorretec.TrackInfo;
import com.lorretec.TrackList;
import com.lorretec.TrackSelectionAdapter;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/** The 播放 screen: the video view, its controls and the player settings (playerConfig). */
public class PlayActivity extends BaseActivity {
    public VodController controller;
    public VideoView videoView;
    public JSONObject playerConfig = new JSONObject();
    /** The web view that sniffs a page for its video, with the user agent and headers it loads with. */
    public WebView webView;
    public String webUserAgent;
    public Map<String, String> webHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("播放");
        setContentView(title);
    }

    // (play-engines)
    /** Hides the player's timed text 8 s after its last cue (SubtitleTimedTextListener). */
    public Handler subtitleHandler;
    public final Runnable hideSubtitleRunnable = () -> controller.setSubTitleStyle(false);

    /** Joins the engines' parts to the screen: the subtitle view over the video, timed by the video view. */
    public void initEngines() {
        subtitleHandler = new Handler(Looper.getMainLooper());
        controller.subtitleView.player = videoView;
        if (controller.subtitleView.getParent() == null) {
            controller.addView(controller.subtitleView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** The engine playing in the video view (null before it starts). */
    public AbstractPlayer currentPlayer() {
        try {
            Field field = BaseVideoView.class.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            return (AbstractPlayer) field.get(videoView);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The audio (mode 0) or subtitle (other modes) track dialog of the playing engine; TrackSelectionAdapter applies the choice. */
    public void showTrackDialog(int mode) {
        AbstractPlayer player = currentPlayer();
        TrackList tracks = player instanceof IjkMediaPlayerWrapper ? ((IjkMediaPlayerWrapper) player).getTracks()
                : player instanceof ExternalPlayer ? ((ExternalPlayer) player).getTracks() : null;
        List<TrackInfo> list = tracks == null ? null : mode == 0 ? tracks.audio : tracks.subtitle;
        if (list == null || list.isEmpty()) {
            ToastUtil.show(mode == 0 ? "没有音轨" : "没有内置字幕");
            return;
        }
        int selected = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).selected) {
                selected = i;
            }
        }
        OptionDialog dialog = new OptionDialog(this);
        dialog.setTitle(mode == 0 ? "切换音轨" : "切换内置字幕");
        dialog.setOptions(new TrackSelectionAdapter(this, list, (PlayerBase) player, dialog, mode), new OptionRenderer(), list, selected);
        dialog.show();
    }
}
