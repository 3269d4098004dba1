package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.player.controller.VodController;

import java.util.Map;

import org.json.JSONObject;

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
}
