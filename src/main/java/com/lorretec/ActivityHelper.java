/*
 * Offers a shared instance that holds the P2P client and its current URL, plus static helpers for
 * the app, rounded image loading, the login-token flag and the parse-failure notice. As a
 * Converter, each instance carries a mode.
 */
package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class ActivityHelper implements Converter {
    /** Which converter this is (3: the string converter of ResponseParser); 0 for the plain helper. */
    public final int mode;

    private static ActivityHelper instance;
    /** The play URL of the current P2P task ("" when there is none). */
    public String playLastUrlP2P = "";
    private com.p2p.P2PClass p2p;

    public ActivityHelper() {
        this(0);
    }

    public ActivityHelper(int mode) {
        this.mode = mode;
    }

    public static synchronized ActivityHelper getInstance() {
        // Lazy and synchronized, so every caller gets the same instance holding playLastUrlP2P and
        // the client.
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    /** The P2P client, created on first use; null when it cannot be created. */
    public synchronized com.p2p.P2PClass getP2p() {
        if (p2p == null) {
            try {
                p2p = new com.p2p.P2PClass();
            } catch (Throwable e) {
                return null;
            }
        }
        return p2p;
    }

    /** The running application. */
    public static com.github.tvbox.osc.base.App getApp() {
        return com.github.tvbox.osc.base.App.getInstance();
    }

    /** Loads the picture into the view with rounded corners (radius in px), the placeholder while it loads or when it fails. */
    public static void loadRoundedImage(String url, android.widget.ImageView view, float radius) {
        com.bumptech.glide.Glide.with(view).load(url)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) radius))
                .placeholder(com.github.tvbox.osc.R.drawable.img_loading_placeholder)
                .error(com.github.tvbox.osc.R.drawable.img_loading_placeholder)
                .into(view);
    }

    /** Whether the login token ("ali_token") has come in. */
    public static boolean tokenReceived;

    public static void setTokenReceived(boolean received) {
        tokenReceived = received;
    }

    /** The notice that no parser is left to switch to. */
    public static PlayerNotice failedResult() {
        // A new notice is built on each call.
        return new PlayerNotice(1, "解析失败", null);
    }
}
