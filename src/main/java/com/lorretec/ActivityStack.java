/*
 * Collects unrelated static helpers that the rest of the app calls by class name. The helpers
 * cover reading a cached DeviceInfo, numeric and collection conversions, starting activities
 * through the activity list that ActivityLifecycleTracker keeps, and launching outside video
 * players. It also builds Glide's component registry and applies player, render and scale settings
 * to a VideoView. Three static fields are filled lazily on first use and are never reset here: the
 * media render config, the player-name table and the player-availability table. No method depends
 * on another having been called first.
 */
package com.lorretec;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.collection.LruCache;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.ByteBufferEncoder;
import com.bumptech.glide.load.model.ByteBufferFileLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.ResourceUriLoader;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.UrlUriLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader;
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapImageDecoderResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.InputStreamBitmapImageDecoderResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.ParcelFileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ResourceBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.UnitBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;
import com.bumptech.glide.load.resource.drawable.AnimatedImageDecoder;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder;
import com.bumptech.glide.load.resource.file.FileDecoder;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.DetailActivity;
import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuation;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Abstract and holds only static members, so callers use it by class name and never create an
 * instance.
 */
public abstract class ActivityStack {
    /**
     * Created on the first getMediaRenderConfig call and reused after that.
     */
    public static TaggedConfig mediaRenderConfig;
    /**
     * Maps player type codes to display names. getPlayerName fills it once; the codes match the
     * cases of launchExternalPlayer.
     */
    public static HashMap playerNames;
    /**
     * Maps player type codes to whether that player can be offered. getAvailablePlayerTypes fills
     * it once.
     */
    public static HashMap playerFlags;

    // HTML tag name groups
    public static final String[] HEAD_EMPTY_TAGS = {"base", "basefont", "bgsound", "command", "link"};
    /**
     * Every array in this group lists lower-case names in ascending alphabetical order. Keep that
     * order when adding names.
     */
    public static final String[] NOFRAMES_STYLE_TAGS = {"noframes", "style"};
    public static final String[] BODY_BR_HTML_TAGS = {"body", "br", "html"};
    /**
     * Holds the same names as BODY_BR_HTML_TAGS but is a separate array object, so editing one
     * leaves the other unchanged. The same holds for the numbered TABLE_SECTION_TAGS and
     * TBODY_TFOOT_THEAD_TAGS copies.
     */
    public static final String[] BODY_BR_HTML_TAGS_2 = {"body", "br", "html"};
    public static final String[] BODY_BR_HEAD_HTML_TAGS = {"body", "br", "head", "html"};
    public static final String[] HEAD_META_TAGS = {"basefont", "bgsound", "link", "meta", "noframes", "style"};
    public static final String[] HEAD_TAGS = {"base", "basefont", "bgsound", "command", "link", "meta", "noframes",
            "script", "style", "template", "title"};
    public static final String[] BLOCK_TAGS = {"address", "article", "aside", "blockquote", "center", "details", "dir",
            "div", "dl", "fieldset", "figcaption", "figure", "footer", "header", "hgroup", "menu", "nav", "ol", "p",
            "section", "summary", "ul"};
    public static final String[] HEADING_TAGS = {"h1", "h2", "h3", "h4", "h5", "h6"};
    public static final String[] ADDRESS_DIV_P_TAGS = {"address", "div", "p"};
    public static final String[] DD_DT_TAGS = {"dd", "dt"};
    public static final String[] APPLET_MARQUEE_OBJECT_TAGS = {"applet", "marquee", "object"};
    public static final String[] PARAM_SOURCE_TRACK_TAGS = {"param", "source", "track"};
    public static final String[] ACTION_NAME_PROMPT_ATTRIBUTES = {"action", "name", "prompt"};
    public static final String[] TABLE_FRAME_HEAD_TAGS = {"caption", "col", "colgroup", "frame", "head", "tbody", "td",
            "tfoot", "th", "thead", "tr"};
    public static final String[] BLOCK_AND_BUTTON_TAGS = {"address", "article", "aside", "blockquote", "button",
            "center", "details", "dir", "div", "dl", "fieldset", "figcaption", "figure", "footer", "header", "hgroup",
            "listing", "menu", "nav", "ol", "pre", "section", "summary", "ul"};
    public static final String[] FORMATTING_TAGS = {"a", "b", "big", "code", "em", "font", "i", "nobr", "s", "small",
            "strike", "strong", "tt", "u"};
    public static final String[] TABLE_SECTION_TAGS = {"table", "tbody", "tfoot", "thead", "tr"};
    public static final String[] TBODY_TFOOT_THEAD_TAGS = {"tbody", "tfoot", "thead"};
    public static final String[] TD_TH_TR_TAGS = {"td", "th", "tr"};
    public static final String[] SCRIPT_STYLE_TEMPLATE_TAGS = {"script", "style", "template"};
    public static final String[] TD_TH_TAGS = {"td", "th"};
    public static final String[] BODY_CAPTION_COL_HTML_TAGS = {"body", "caption", "col", "colgroup", "html"};
    public static final String[] TABLE_SECTION_TAGS_2 = {"table", "tbody", "tfoot", "thead", "tr"};
    public static final String[] TABLE_CONTENT_TAGS = {"caption", "col", "colgroup", "tbody", "td", "tfoot", "th",
            "thead", "tr"};
    public static final String[] BODY_HTML_TABLE_CONTENT_TAGS = {"body", "caption", "col", "colgroup", "html",
            "tbody", "td", "tfoot", "th", "thead", "tr"};
    public static final String[] TABLE_SECTION_TAGS_3 = {"table", "tbody", "tfoot", "thead", "tr"};
    public static final String[] CAPTION_COL_SECTION_TAGS = {"caption", "col", "colgroup", "tbody", "tfoot", "thead"};
    public static final String[] BODY_HTML_CAPTION_COL_TD_TH_TR_TAGS = {"body", "caption", "col", "colgroup", "html",
            "td", "th", "tr"};
    public static final String[] CAPTION_COL_SECTION_ROW_TAGS = {"caption", "col", "colgroup", "tbody", "tfoot",
            "thead", "tr"};
    public static final String[] BODY_HTML_CAPTION_COL_TD_TH_TAGS = {"body", "caption", "col", "colgroup", "html",
            "td", "th"};
    public static final String[] INPUT_KEYGEN_TEXTAREA_TAGS = {"input", "keygen", "textarea"};
    public static final String[] CAPTION_TABLE_CONTENT_TAGS = {"caption", "table", "tbody", "td", "tfoot", "th",
            "thead", "tr"};
    public static final String[] TBODY_TFOOT_THEAD_TAGS_2 = {"tbody", "tfoot", "thead"};
    public static final String[] HEAD_NOSCRIPT_TAGS = {"head", "noscript"};
    public static final String[] BODY_HTML_COL_SECTION_CELL_TAGS = {"body", "col", "colgroup", "html", "tbody", "td",
            "tfoot", "th", "thead", "tr"};
    public static final String[] HEAD_CONTENT_TAGS = {"base", "basefont", "bgsound", "link", "meta", "noframes",
            "script", "style", "template", "title"};
    public static final String[] CAPTION_COLGROUP_SECTION_TAGS = {"caption", "colgroup", "tbody", "tfoot", "thead"};

    /**
     * Returns the DeviceInfo cached under the key "DeviceInfo", or null if it is absent or
     * expired. An expired entry is removed while it is being read. It is not rebuilt here.
     */
    public static DeviceInfo getDeviceInfo() {
        Object deviceInfo = null;

        // Reads the shared in-memory LruCache, so any entry that another part of the app stores
        // under this key is visible here.
        LruCache cache = CollectionUtils.getMemoryCache().cache;

        // Try to get cached DeviceInfo
        CacheEntry tsValue = (CacheEntry) cache.get("DeviceInfo");

        if (tsValue != null) {
            // An expire time of -1 means the entry never expires
            long timestamp = tsValue.expireTime;
            if (timestamp != -1) {
                long currentTime = System.currentTimeMillis();
                // Strictly less than, so an entry whose expireTime equals the current millisecond
                // is still returned. For example, with expireTime 1000 the entry is returned at
                // now=1000 and removed at now=1001.
                if (timestamp < currentTime) {
                    cache.remove("DeviceInfo");
                } else {
                    deviceInfo = tsValue.value;
                }
            } else {
                deviceInfo = tsValue.value;
            }
        }

        return (DeviceInfo) deviceInfo;
    }

    /**
     * An empty varargs call returns the shared immutable Collections.emptyList(). Otherwise the
     * array is wrapped in IntArrayAsList, the type toIntArray2 recognises for its fast path.
     */
    public static List intArrayToList(int... array) {
        int length = array.length;
        List result;
        if (length == 0) {
            result = Collections.emptyList();
        } else {
            result = new IntArrayAsList(array);
        }
        return result;
    }

    /**
     * Builds the message for an empty half-open range. For example, from=5 and until=5 give
     * "Random range is empty: [5, 5).". Both arguments first pass through
     * BitmapUtils2.checkParameterNotNull under their parameter names.
     */
    public static final String randomRangeEmptyMessage(Number from, Number until) {
        BitmapUtils2.checkParameterNotNull(from, "from");
        BitmapUtils2.checkParameterNotNull(until, "until");
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    /**
     * Narrows a long to an int and throws IllegalArgumentException when the value does not survive
     * the cast. For example, 2147483648L casts to -2147483648, which differs, so the call fails
     * with "Out of range: 2147483648".
     */
    public static int checkedToInt(long value) {
        int result = (int) value;
        Preconditions.checkArgument(
            result == value,
            "Out of range: %s",
            value
        );
        return result;
    }

    /**
     * Clamps value into [min, 1073741823], where 1073741823 is 2^30 - 1. For example, value 5 with
     * min 10 gives 10, and value 2^31 - 1 with min 0 gives 1073741823. A min above the limit
     * throws IllegalArgumentException before any clamping.
     */
    public static int clampToMax(int value, int min) {
        int limit = 1073741823;
        Preconditions.checkArgument(
            min <= limit,
            "min (%s) must be less than or equal to max (%s)",
            min,
            limit
        );
        return Math.min(Math.max(value, min), limit);
    }

    /**
     * Lazily creates the shared config and sets its tag to "MediaRender" on every call, so any
     * caller that changed the tag sees it overwritten on the next call.
     */
    public static TaggedConfig getMediaRenderConfig() {
        if (mediaRenderConfig == null) {
            mediaRenderConfig = new TaggedConfig();
        }
        TaggedConfig renderConfig = mediaRenderConfig;
        renderConfig.tag = "MediaRender";
        return renderConfig;
    }

    /**
     * Uses System.identityHashCode, so the result ignores any overridden hashCode and only tells
     * object instances apart. toDebugString uses it after "@".
     */
    public static final String identityHexString(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }

    // Last element of an arithmetic progression from start towards end with the given step
    public static final int alignUpToStep(int start, int end, int step) {
        // With a positive step, end moves down by the gap between the residues of end and start
        // mod step. For example, start=0, end=10, step=3: i=1, j=0, result=1, so the method
        // returns 9, the last of 0, 3, 6, 9. When start >= end, end is returned unchanged.
        if (step > 0) {
            if (start < end) {
                int i = end % step;
                // Java's % keeps the sign of the dividend, so a negative remainder is shifted into
                // [0, step) before the residues are compared.
                if (i < 0) i += step;
                int j = start % step;
                int result = (i - (j < 0 ? j + step : j)) % step;
                if (result < 0) result += step;
                end -= result;
            }
        } else if (step < 0) {
            // The mirror case for a negative step moves end up instead. For example, start=10,
            // end=0, step=-3: negStep=3, i=1, j=0, result=1, so the method returns 1, the last of
            // 10, 7, 4, 1.
            if (start > end) {
                int negStep = -step;
                int i = start % negStep;
                if (i < 0) i += negStep;
                int j = end % negStep;
                int result = (i - (j < 0 ? j + negStep : j)) % negStep;
                if (result < 0) result += negStep;
                end += result;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }

    /**
     * Starts the intent from the first live tracked activity when the app is in the foreground. It
     * falls back to the application context when the tracker reports the app in the background or
     * when no live activity is found.
     */
    public static void startActivitySafely(Intent intentParam) {
        Context activityContext;
        if (ActivityLifecycleTracker.INSTANCE.inBackground) {
            activityContext = App.getInstance();
        } else {
            activityContext = getForegroundActivity();
            if (activityContext == null) {
                activityContext = App.getInstance();
            }
        }
        // The flag is added to the caller's Intent object itself, so the same instance carries
        // FLAG_ACTIVITY_NEW_TASK after this call.
        if (!(activityContext instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required outside an Activity
            intentParam.addFlags(268435456);
        }
        activityContext.startActivity(intentParam);
    }

    // Finish every open DetailActivity without a transition animation
    public static void finishDetailActivities() {
        // The cast assumes the tracker returns a LinkedList. Any other list type throws
        // ClassCastException before the loop starts.
        LinkedList activities = (LinkedList) ActivityLifecycleTracker.INSTANCE.getActivities();
        for (Object activityObj : activities) {
            Activity activity = (Activity) activityObj;

            // Uses exact class equality, not instanceof, so subclasses of DetailActivity stay
            // open.
            boolean isInstanceOfDetail = activity.getClass().equals(DetailActivity.class);
            if (isInstanceOfDetail) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Reads the first four bytes as a big-endian int and throws IllegalArgumentException for
     * arrays shorter than 4. For example, {0x01, 0x02, 0x03, 0x04} gives 0x01020304.
     */
    public static int readBigEndianInt(byte[] bytes) {
        Preconditions.checkArgument(bytes.length >= 4, "array too small: %s < %s", bytes.length, 4);
        byte b0 = bytes[0];
        byte b1 = bytes[1];
        byte b2 = bytes[2];
        // b0 needs no & 0xff mask because shifting left by 24 pushes its sign-extended high bits
        // out of the int. The lower three bytes are masked so their sign bits cannot spill into
        // higher bytes.
        return bytes[3] & 0xff | (b0 << 24 | (b1 & 0xff) << 16 | (b2 & 0xff) << 8);
    }

    /**
     * Uses integer division with strict thresholds. For example, 1500000 gives "1M/s", exactly
     * 1048576 falls to the K branch as "1024K/s", exactly 1024 gives "1024B/s", and zero or a
     * negative value gives "".
     */
    public static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond > 1048576L) {
            return bytesPerSecond / 1048576L + "M/s";
        }
        if (bytesPerSecond > 1024L) {
            return bytesPerSecond / 1024L + "K/s";
        }
        return bytesPerSecond > 0L ? bytesPerSecond + "B/s" : "";
    }

    // Returns screen width using the window service, or -1 if unavailable
    public static int getRealScreenWidth() {
        Context context = App.getInstance();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        // getRealSize reports the full display size without subtracting system bars, so the width
        // can exceed the app window's width.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    /**
     * Returns the first activity, in the tracker's iteration order, that
     * ActivityUtils.isActivityAlive accepts, or null when none is alive. startActivitySafely
     * relies on the null result to fall back to the application context.
     */
    public static Activity getForegroundActivity() {
        Iterator iterator = ActivityLifecycleTracker.INSTANCE.getActivities().iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            if (ActivityUtils.isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Null becomes "" through toLowerCaseSafe, so the result is never null. Lower-casing happens
     * before trimming.
     */
    public static String normalizeTrimLower(String input) {
        return toLowerCaseSafe(input).trim();
    }

    public static String toLowerCaseSafe(String text) {
        return text != null ? text.toLowerCase(Locale.ENGLISH) : "";
    }

    public static int hashCodeOf(Object value) {
        // Null maps to mixHash(0), which is 0 because every step of mixHash keeps zero at zero.
        return mixHash(value == null ? 0 : value.hashCode());
    }

    /**
     * Returns true once an activity start or remote push request has been issued, and false for an
     * unknown type, a player that is not installed, or a failure that is caught. Types 10 to 14
     * match the external entries in getPlayerName and getAvailablePlayerTypes.
     */
    public static Boolean launchExternalPlayer(
            int playerType,
            FragmentActivity activity,
            String url,
            String title,
            String subtitle,
            HashMap headers) {
        Intent playerIntent;
        switch (playerType) {
            case 10: {
                // MX Player (Free) / MX Player Pro
                ExternalPlayerInfo mxPlayer = AppHelpers.getMxPlayer();
                // AppHelpers.getMxPlayer returns null when no usable MX package is found, and that
                // case returns false without building an intent.
                if (mxPlayer == null) {
                    return false;
                }

                try {
                    String component = mxPlayer.packageName;
                    playerIntent = new Intent(Intent.ACTION_VIEW);
                    playerIntent.setPackage(component);
                    playerIntent.setClassName(component, mxPlayer.className);

                    // Headers are appended to the url after "|"
                    if (headers != null && headers.size() > 0) {
                        StringBuilder urlBuilder = new StringBuilder(url);
                        urlBuilder.append("|");
                        int index = 0;
                        for (Object o : headers.keySet()) {
                            String key = (String) o;
                            String built = "" + urlBuilder.append(key).append("=").append(
                                URLEncoder.encode((String) headers.get(key), "UTF-8")
                            );
                            urlBuilder = new StringBuilder(built);
                            index++;
                            // The index is compared after it is incremented, so "&" goes between
                            // pairs and never after the last one.
                            if (index < headers.keySet().size()) {
                                urlBuilder.append("&");
                            }
                        }
                        url = urlBuilder.toString();
                    }

                    playerIntent.setData(Uri.parse(url));
                    playerIntent.putExtra("title", title);
                    if (subtitle != null && !subtitle.isEmpty()) {
                        // The same single-element Uri array is passed under both "subs" and
                        // "subs.enable".
                        Parcelable[] parcelables = new Parcelable[]{Uri.parse(subtitle)};
                        playerIntent.putExtra("subs", parcelables);
                        playerIntent.putExtra("subs.enable", parcelables);
                    }

                    activity.startActivity(playerIntent);
                    return true;
                } catch (Exception e) {
                    Log.e("ThirdParty.MXPlayer", "Can't run MX Player(Pro)", e);
                }
                return false;
            }
            case 11: {
                // Reex
                ExternalPlayerInfo reexPlayer = AppHelpers.getReexPlayer();
                if (reexPlayer == null) {
                    return false;
                }

                // Reex gets headers as a JSON string extra instead of a suffix on the URL, so the
                // data URI stays the plain url.
                playerIntent = new Intent(Intent.ACTION_VIEW);
                String comp = reexPlayer.packageName;
                playerIntent.setPackage(comp);
                playerIntent.setComponent(new ComponentName(comp, reexPlayer.className));
                playerIntent.setData(Uri.parse(url));
                playerIntent.putExtra("title", title);
                // Reex extra keys (title + headers)
                playerIntent.putExtra("name", title);
                playerIntent.putExtra("reex.extra.title", title);
                if (headers != null && headers.size() > 0) {
                    try {
                        JSONObject headersObj = new JSONObject();
                        for (Object keyObj : headers.keySet()) {
                            String key = (String) keyObj;
                            // Header values are trimmed before they go into the JSON object. Keys
                            // are used as given.
                            headersObj.put(key, ((String) headers.get(key)).trim());
                        }
                        playerIntent.putExtra("reex.extra.http_header", headersObj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (subtitle != null && !subtitle.isEmpty()) {
                    playerIntent.putExtra("reex.extra.subtitle", subtitle);
                }
                try {
                    activity.startActivity(playerIntent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.e("ThirdParty.Reex", "Can't run Reex Player(Pro)", e);
                }
                return false;
            }
            case 12: {
                // Kodi
                ExternalPlayerInfo kodiPlayer = MiscUtils.getKodiPlayer();
                if (kodiPlayer == null) {
                    return false;
                }

                try {
                    String kodiComp = kodiPlayer.packageName;
                    playerIntent = new Intent(Intent.ACTION_VIEW);
                    playerIntent.setPackage(kodiComp);
                    playerIntent.setClassName(kodiComp, kodiPlayer.className);
                    // Uses the same "|key=value&..." header suffix as the MX branch.
                    if (headers != null && headers.size() > 0) {
                        StringBuilder urlBuilder = new StringBuilder(url);
                        urlBuilder.append("|");
                        int index = 0;
                        for (Object o : headers.keySet()) {
                            String key = (String) o;
                            String built = "" + urlBuilder.append(key).append("=").append(
                                URLEncoder.encode((String) headers.get(key), "UTF-8")
                            );
                            urlBuilder = new StringBuilder(built);
                            index++;
                            if (index < headers.keySet().size()) {
                                urlBuilder.append("&");
                            }
                        }
                        url = urlBuilder.toString();
                    }

                    playerIntent.setData(Uri.parse(url));
                    playerIntent.putExtra("title", title);
                    playerIntent.putExtra("name", title);
                    if (subtitle != null && !subtitle.isEmpty()) {
                        // Kodi receives the subtitle as a plain String extra, whereas MX receives
                        // a Parcelable Uri array.
                        playerIntent.putExtra("subs", subtitle);
                    }

                    activity.startActivity(playerIntent);
                    return true;
                } catch (Exception e) {
                    Log.e("ThirdParty.Kodi", "Can't run Kodi", e);
                }
                return false;
            }
            case 13: { // Remote TvBox HTTP action
                String pushHost = ExceptionUtils.getString("remote_tvbox_host", null);
                if (pushHost == null) {
                    pushHost = "";
                } else {
                    pushHost = "http://" + pushHost + "/action";
                }
                if (TextUtils.isEmpty(pushHost)) {
                    return false;
                }
                try {
                    String encodedUrl = url;
                    if (headers != null && headers.size() > 0) {
                        StringBuilder sb = new StringBuilder(encodedUrl).append("|");
                        int idx = 0;
                        for (Object k : headers.keySet()) {
                            String key = (String) k;
                            sb.append(key).append("=")
                              .append(URLEncoder.encode((String) headers.get(key), "UTF-8"));
                            // Here "&" is added before idx is incremented, compared against size -
                            // 1, which gives the same joining as the MX and Kodi branches.
                            if (idx < headers.keySet().size() - 1) {
                                sb.append("&");
                            }
                            idx++;
                        }
                        encodedUrl = sb.toString();
                    }
                    // The push is sent as the parameters do=push and url, with any headers already
                    // folded into url.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("do", "push");
                    param.put("url", encodedUrl);
                    // true means the request was handed to HttpHelper, not that the remote box
                    // received it. Its outcome goes to PushCallback.
                    HttpHelper.post(pushHost, param, new PushCallback());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            case 14: { // any external player
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.e("ThirdParty.Video", "No player can open the video", e);
                }
                return false;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Gives a readable name for a coroutine continuation. A DispatchedContinuation uses its own
     * toString. Any other continuation tries "toString@identityHex" and, if toString throws, falls
     * back to "className@identityHex".
     */
    public static final String toDebugString(Continuation continuation) {
        String simpleStringResult;
        if (continuation instanceof DispatchedContinuation) {
            simpleStringResult = continuation.toString();
        } else {
            Object primaryResult;
            try {
                // String concatenation calls continuation.toString(), which may throw. Wrapping
                // the call in a Result lets the failure be checked without an exception escaping.
                primaryResult = KResult.constructor_impl(
                    continuation + "@" + identityHexString(continuation)
                );
            } catch (Throwable th) {
                primaryResult = KResult.constructor_impl(ResultKt.createFailure(th));
            }

            simpleStringResult = (String) (KResult.exceptionOrNull_impl(primaryResult) == null ?
                primaryResult : continuation.getClass().getName() + "@" + identityHexString(continuation));
        }
        return simpleStringResult;
    }

    /**
     * Builds a Glide ComponentRegistry with header parsers, decoders, encoders, loaders, rewinders
     * and transcoders. Then each module in the list replaces the GlideUrl loader, and the app
     * module registers its own components last, which lets it override anything added before it.
     */
    public static ComponentRegistry registerGlideComponents(Glide glide, List modules, AppGlideModule appModule) {
        BitmapPool bitmapPool = glide.getBitmapPool();
        Context glideContext = glide.getContext();
        Context context = glideContext.getApplicationContext();
        // Glide keeps its experiments on its package-private GlideContext; the app never turns on
        // GlideBuilder's image-decoder experiment, so it reads as off here.
        boolean featureFlags = false;
        ComponentRegistry registry = new ComponentRegistry();

        DefaultImageHeaderParser defaultParser = new DefaultImageHeaderParser();
        registry.registerParser(defaultParser);

        // The Exif-based header parser is added only on API 27+, after the default parser, so the
        // default parser is consulted first.
        if (Build.VERSION.SDK_INT >= 27) {
            registry.registerParser(new ExifInterfaceImageHeaderParser());
        }

        Resources resources = context.getResources();
        List headerParsers = registry.getImageHeaderParsers();
        ArrayPool byteArrayPool = glide.getArrayPool();

        ByteBufferGifDecoder byteBufferGifDecoder = new ByteBufferGifDecoder(context, headerParsers, bitmapPool, byteArrayPool);
        BitmapEncoder bitmapEncoder = new BitmapEncoder(byteArrayPool);
        BitmapBytesTranscoder bitmapBytesTranscoder = new BitmapBytesTranscoder();
        ResourceDecoder parcelVideoDecoder = VideoDecoder.parcel(bitmapPool);
        // One Downsampler is shared by the stream, ByteBuffer and ParcelFileDescriptor Bitmap
        // decoders, so they all use the same pools and display metrics.
        Downsampler downsampler = new Downsampler(registry.getImageHeaderParsers(), resources.getDisplayMetrics(), bitmapPool, byteArrayPool);

        ResourceDecoder streamBitmapDecoder;
        ResourceDecoder byteBufferBitmapDecoder;

        // The platform decoders are used only on API 28+ and only when the feature flags hold a
        // key of ActivityStack.class. Otherwise both Bitmap decoders are built on the shared
        // downsampler, with streamBitmapDecoder for streams and byteBufferBitmapDecoder for buffers.
        if (Build.VERSION.SDK_INT >= 28 && featureFlags) {
            streamBitmapDecoder = new InputStreamBitmapImageDecoderResourceDecoder();
            byteBufferBitmapDecoder = new ByteBufferBitmapImageDecoderResourceDecoder();
        } else {
            byteBufferBitmapDecoder = new ByteBufferBitmapDecoder(downsampler);
            streamBitmapDecoder = new StreamBitmapDecoder(downsampler, byteArrayPool);
        }

        if (Build.VERSION.SDK_INT >= 28) {
            // Appended before the GIF decoders further down, so within the "Animation" bucket the
            // API 28+ animated decoders are tried ahead of them.
            registry.append(
                AnimatedImageDecoder.streamDecoder(
                    headerParsers, byteArrayPool),
                InputStream.class,
                Drawable.class,
                "Animation"
            );

            registry.append(
                AnimatedImageDecoder.byteBufferDecoder(
                    headerParsers, byteArrayPool),
                ByteBuffer.class,
                Drawable.class,
                "Animation"
            );
        }

        ResourceDrawableDecoder resourceDrawableDecoder = new ResourceDrawableDecoder(context);
        GifDrawableBytesTranscoder gifDrawableBytesTranscoder = new GifDrawableBytesTranscoder();
        ContentResolver contentResolver = context.getContentResolver();

        registry.appendEncoder(ByteBuffer.class, new ByteBufferEncoder());
        registry.appendEncoder(InputStream.class, new StreamEncoder(byteArrayPool));
        registry.append(byteBufferBitmapDecoder, ByteBuffer.class, Bitmap.class, "Bitmap");
        registry.append(streamBitmapDecoder, InputStream.class, Bitmap.class, "Bitmap");

        // The ParcelFileDescriptor Bitmap decoder is skipped when the build fingerprint is
        // "robolectric", as is the matching rewinder below.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.append(new ParcelFileDescriptorBitmapDecoder(downsampler),
                ParcelFileDescriptor.class,
                Bitmap.class,
                "Bitmap");
        }

        registry.append(parcelVideoDecoder, ParcelFileDescriptor.class, Bitmap.class, "Bitmap");
        registry.append(
            VideoDecoder.asset(bitmapPool),
            AssetFileDescriptor.class, Bitmap.class,
            "Bitmap");

        // Unit loaders and decoders pass a model through unchanged, for example an already-decoded
        // Bitmap requested as a Bitmap.
        registry.appendLoader(Bitmap.class, Bitmap.class, UnitModelLoader.Factory.getInstance());
        registry.append(new UnitBitmapDecoder(), Bitmap.class, Bitmap.class, "Bitmap");
        registry.appendResourceEncoder(Bitmap.class, bitmapEncoder);

        // Each BitmapDrawable decoder wraps the Bitmap decoder for the same input type, so
        // ByteBuffer, InputStream and ParcelFileDescriptor inputs can each produce a
        // BitmapDrawable.
        registry.append(
            new BitmapDrawableDecoder(
                resources,
                byteBufferBitmapDecoder),
            ByteBuffer.class,
            BitmapDrawable.class,
            "BitmapDrawable");

        registry.append(
            new BitmapDrawableDecoder(
                resources,
                streamBitmapDecoder),
            InputStream.class,
            BitmapDrawable.class,
            "BitmapDrawable");

        registry.append(
            new BitmapDrawableDecoder(
                resources,
                parcelVideoDecoder),
            ParcelFileDescriptor.class,
            BitmapDrawable.class,
            "BitmapDrawable");

        registry.appendResourceEncoder(
            BitmapDrawable.class,
            new BitmapDrawableEncoder(
                bitmapPool,
                bitmapEncoder));

        registry.append(
            new StreamGifDecoder(
                headerParsers,
                byteBufferGifDecoder,
                byteArrayPool),
            InputStream.class,
            GifDrawable.class,
            "Animation");

        registry.append(byteBufferGifDecoder, ByteBuffer.class, GifDrawable.class, "Animation");
        registry.appendResourceEncoder(GifDrawable.class, new GifDrawableEncoder());
        registry.appendLoader(GifDecoder.class, GifDecoder.class, UnitModelLoader.Factory.getInstance());

        registry.append(
            new GifFrameResourceDecoder(bitmapPool),
            GifDecoder.class,
            Bitmap.class,
            "Bitmap");

        registry.append(resourceDrawableDecoder, Uri.class, Drawable.class, "legacy_append");

        registry.append(
            new ResourceBitmapDecoder(
                resourceDrawableDecoder,
                bitmapPool),
            Uri.class,
            Bitmap.class,
            "legacy_append");

        // Rewinders let Glide reset an input and retry it with the next matching decoder. That is
        // why ByteBuffer, InputStream and ParcelFileDescriptor each have one.
        registry.registerRewinder(new ByteBufferRewinder.Factory());
        registry.appendLoader(File.class, ByteBuffer.class, new ByteBufferFileLoader.Factory());
        registry.appendLoader(File.class, InputStream.class, new FileLoader.StreamFactory());

        registry.append(new FileDecoder(), File.class, File.class, "legacy_append");

        registry.appendLoader(File.class, ParcelFileDescriptor.class, new FileLoader.FileDescriptorFactory());
        registry.appendLoader(File.class, File.class, UnitModelLoader.Factory.getInstance());
        registry.registerRewinder(new InputStreamRewinder.Factory(byteArrayPool));

        if (!"robolectric".equals(Build.FINGERPRINT)) {
            registry.registerRewinder(new ParcelFileDescriptorRewinder.Factory());
        }

        ModelLoaderFactory inputStreamFactory = DirectResourceLoader.inputStreamFactory(context);
        ModelLoaderFactory assetFileDescriptorFactory = DirectResourceLoader.assetFileDescriptorFactory(context);
        ModelLoaderFactory drawableFactory = DirectResourceLoader.drawableFactory(context);

        // Resource IDs are registered for both the primitive int type and Integer, so a model
        // given either way resolves.
        registry.appendLoader(Integer.TYPE, InputStream.class, inputStreamFactory);
        registry.appendLoader(Integer.class, InputStream.class, inputStreamFactory);
        registry.appendLoader(Integer.TYPE, AssetFileDescriptor.class, assetFileDescriptorFactory);
        registry.appendLoader(Integer.class, AssetFileDescriptor.class, assetFileDescriptorFactory);
        registry.appendLoader(Integer.TYPE, Drawable.class, drawableFactory);
        registry.appendLoader(Integer.class, Drawable.class, drawableFactory);
        registry.appendLoader(Uri.class, InputStream.class, ResourceUriLoader.newStreamFactory(context));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, ResourceUriLoader.newAssetFileDescriptorFactory(context));

        ResourceLoader.UriFactory uriConverter = new ResourceLoader.UriFactory(resources);
        ResourceLoader.AssetFileDescriptorFactory descriptorConverterV2 = new ResourceLoader.AssetFileDescriptorFactory(resources);
        ResourceLoader.StreamFactory inputStreamConverter = new ResourceLoader.StreamFactory(resources);

        registry.appendLoader(Integer.class, Uri.class, uriConverter);
        registry.appendLoader(Integer.TYPE, Uri.class, uriConverter);
        registry.appendLoader(Integer.class, AssetFileDescriptor.class, descriptorConverterV2);
        registry.appendLoader(Integer.TYPE, AssetFileDescriptor.class, descriptorConverterV2);
        registry.appendLoader(Integer.class, InputStream.class, inputStreamConverter);
        registry.appendLoader(Integer.TYPE, InputStream.class, inputStreamConverter);

        // Several loaders are appended for String and Uri to InputStream. Glide tries appended
        // loaders that accept the model in registration order, so the data-URL loaders come before
        // the generic String and Uri loaders.
        registry.appendLoader(String.class, InputStream.class, new DataUrlLoader.StreamFactory());
        registry.appendLoader(Uri.class, InputStream.class, new DataUrlLoader.StreamFactory());
        registry.appendLoader(String.class, InputStream.class, new StringLoader.StreamFactory());
        registry.appendLoader(String.class, ParcelFileDescriptor.class, new StringLoader.FileDescriptorFactory());
        registry.appendLoader(String.class, AssetFileDescriptor.class, new StringLoader.AssetFileDescriptorFactory());
        registry.appendLoader(Uri.class, InputStream.class, new AssetUriLoader.StreamFactory(context.getAssets()));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new AssetUriLoader.FileDescriptorFactory(context.getAssets()));
        registry.appendLoader(Uri.class, InputStream.class, new MediaStoreImageThumbLoader.Factory(context));
        registry.appendLoader(Uri.class, InputStream.class, new MediaStoreVideoThumbLoader.Factory(context));

        // MediaStore loaders for scoped storage are added only on API 29+.
        if (Build.VERSION.SDK_INT >= 29) {
            registry.appendLoader(Uri.class, InputStream.class, new QMediaStoreUriLoader.InputStreamFactory(context));
            registry.appendLoader(Uri.class, ParcelFileDescriptor.class, new QMediaStoreUriLoader.FileDescriptorFactory(context));
        }

        registry.appendLoader(Uri.class, InputStream.class, new UriLoader.StreamFactory(contentResolver));
        registry.appendLoader(Uri.class, ParcelFileDescriptor.class, new UriLoader.FileDescriptorFactory(contentResolver));
        registry.appendLoader(Uri.class, AssetFileDescriptor.class, new UriLoader.AssetFileDescriptorFactory(contentResolver));

        registry.appendLoader(Uri.class, InputStream.class, new UrlUriLoader.StreamFactory());
        registry.appendLoader(URL.class, InputStream.class, new UrlLoader.StreamFactory());
        registry.appendLoader(Uri.class, File.class, new MediaStoreFileLoader.Factory(context));
        registry.appendLoader(GlideUrl.class, InputStream.class, new HttpGlideUrlLoader.Factory());
        registry.appendLoader(byte[].class, ByteBuffer.class, new ByteArrayLoader.ByteBufferFactory());
        registry.appendLoader(byte[].class, InputStream.class, new ByteArrayLoader.StreamFactory());
        registry.appendLoader(Uri.class, Uri.class, UnitModelLoader.Factory.getInstance());
        registry.appendLoader(Drawable.class, Drawable.class, UnitModelLoader.Factory.getInstance());

        registry.append(new UnitDrawableDecoder(), Drawable.class, Drawable.class, "legacy_append");
        registry.registerTranscoder(Bitmap.class, BitmapDrawable.class, new BitmapDrawableTranscoder(resources));
        registry.registerTranscoder(Bitmap.class, byte[].class, bitmapBytesTranscoder);

        registry.registerTranscoder(
            Drawable.class,
            byte[].class,
            new DrawableBytesTranscoder(
                bitmapPool,
                bitmapBytesTranscoder,
                gifDrawableBytesTranscoder));

        registry.registerTranscoder(GifDrawable.class, byte[].class, gifDrawableBytesTranscoder);

        // Decoding a video frame from a ByteBuffer is registered only on API 23+.
        if (Build.VERSION.SDK_INT >= 23) {
            ResourceDecoder byteBufferVideoDecoder = VideoDecoder.byteBuffer(bitmapPool);
            registry.append(byteBufferVideoDecoder, ByteBuffer.class, Bitmap.class, "legacy_append");
            registry.append(new BitmapDrawableDecoder(resources, byteBufferVideoDecoder), ByteBuffer.class, BitmapDrawable.class, "legacy_append");
        }

        // The raw List is cast to OkHttpGlideModule elements. Each entry replaces every
        // GlideUrl-to-InputStream loader, including the HttpGlideUrlLoader added above, with
        // OkHttpDataSourceFactory.
        for (OkHttpGlideModule registrar : (List<OkHttpGlideModule>) modules) {
            try {
                // getClass() here works only as a null check, throwing NullPointerException for a
                // null list entry.
                registrar.getClass();
                registry.replaceLoader(GlideUrl.class, InputStream.class, new OkHttpDataSourceFactory());
            } catch (AbstractMethodError error) {
                throw new IllegalStateException("Attempting to register a Glide v3 module. If you see this, you or one of your dependencies may be including Glide v3 even though you're using Glide v4. You'll need to find and remove (or update) the offending dependency. The v3 module name is: " + registrar.getClass().getName(), error);
            }
        }

        // A null app module is allowed and simply skipped.
        if (appModule != null) {
            appModule.registerComponents(context, glide, registry);
        }

        return registry;
    }

    /**
     * Builds the code-to-name table on the first call. Codes 0 to 3 are internal players and 10 to
     * 14 are the outside targets launched by launchExternalPlayer. An unknown code gets the
     * generic system player name instead of null.
     */
    public static String getPlayerName(int playerType) {
        if (playerNames == null) {
            HashMap names = new HashMap();
            names.put(0, "系统");
            names.put(1, "IJK");
            names.put(2, "Exo");
            names.put(3, "阿里");
            names.put(10, "MX");
            names.put(11, "Reex");
            names.put(12, "Kodi");
            names.put(13, "附近TVBox");
            names.put(14, "外部播放器");
            playerNames = names;
        }
        HashMap names = playerNames;
        if (names.containsKey(playerType)) {
            return (String) names.get(playerType);
        }
        return "系统播放器";
    }

    /**
     * Availability is worked out only on the first call. Installs, uninstalls or host changes
     * after that are not seen unless playerFlags is reset. Types 0 to 3 and 14 are always listed.
     */
    public static ArrayList getAvailablePlayerTypes() {
        if (playerFlags == null) {
            HashMap flags = new HashMap();
            flags.put(0, true);
            flags.put(1, true);
            flags.put(2, true);
            flags.put(3, true);
            flags.put(10, AppHelpers.getMxPlayer() != null);
            flags.put(11, AppHelpers.getReexPlayer() != null);
            flags.put(12, MiscUtils.getKodiPlayer() != null);
            // Only checks that a host preference exists. Whether the remote box answers is not
            // tested.
            flags.put(13, ExceptionUtils.getString("remote_tvbox_host", null) != null);
            flags.put(14, true);
            playerFlags = flags;
        }
        HashMap flags = playerFlags;
        ArrayList result = new ArrayList();
        // The result follows HashMap key order, not insertion order.
        for (Object key : flags.keySet()) {
            Integer playerType = (Integer) key;
            if ((Boolean) flags.get(playerType)) {
                result.add(playerType);
            }
        }
        return result;
    }

    /**
     * Maps codes 1 to 5 to labels. Code 0 and every code outside 1 to 5 get the default label.
     */
    public static String getScaleTypeName(int scaleType) {
        String SCALE_16_9 = "16:9";
        String SCALE_4_3 = "4:3";
        String SCALE_FILL = "填充";
        String SCALE_ORIGINAL = "原始";
        String SCALE_CROP = "裁剪";
        String SCALE_DEFAULT = "默认";
        switch (scaleType) {
            case 1: { return SCALE_16_9; }
            case 2: { return SCALE_4_3; }
            case 3: { return SCALE_FILL; }
            case 4: { return SCALE_ORIGINAL; }
            case 5: { return SCALE_CROP; }
            default: { return SCALE_DEFAULT; }
        }
    }

    /**
     * Returns true only when the iterable declares a comparator equal to the one given. Only
     * SortedSet and SortedIterable declare one.
     */
    public static boolean hasSameComparator(Iterable iterable, Comparator comparator) {
        // Both getClass() calls act as null checks, throwing NullPointerException before any type
        // test.
        comparator.getClass();
        iterable.getClass();
        Comparator sourceComparator;
        if (iterable instanceof SortedSet) {
            sourceComparator = ((SortedSet) iterable).comparator();
            // A SortedSet with no comparator uses natural ordering, so it counts as sorted by
            // Ordering.natural(). Any other kind of Iterable returns false.
            if (sourceComparator == null) {
                sourceComparator = Ordering.natural();
            }
        } else if (iterable instanceof SortedIterable) {
            sourceComparator = ((SortedIterable) iterable).comparator();
        } else {
            return false;
        }
        // Uses comparator.equals, so two comparators that order the same way but are not equal
        // objects still give false.
        return comparator.equals(sourceComparator);
    }

    // Murmur3-style hash mixing
    public static int mixHash(int h) {
        // Multiplying in long and casting back to int keeps only the low 32 bits, which equals
        // 32-bit wrapping multiplication. The result matches a scramble done entirely in int.
        long k = h * 0xcc9e2d51L;
        k = Integer.rotateLeft((int) k, 15);
        k = k * 0x1b873593;
        return (int) k;
    }

    /**
     * An IntArrayAsList returns its own toIntArray result. Any other collection is copied element
     * by element through Number.intValue, so a Long such as 4294967297 becomes 1. A non-Number
     * element throws ClassCastException.
     */
    public static int[] toIntArray2(Collection collection) {
        if (collection instanceof IntArrayAsList) {
            return ((IntArrayAsList) collection).toIntArray();
        } else {
            Object[] boxedArray = collection.toArray();
            int len = boxedArray.length;
            int[] result = new int[len];
            for (int i = 0; i < len; i++) {
                Object next = boxedArray[i];
                if (next == null) {
                    // throw null raises a NullPointerException, so any null element aborts the
                    // conversion.
                    throw null;
                }
                Number number = (Number) next;
                result[i] = number.intValue();
            }
            return result;
        }
    }

    /**
     * Unlike checkedToInt, this clamps instead of throwing. For example, 3000000000L gives
     * Integer.MAX_VALUE and -3000000000L gives Integer.MIN_VALUE.
     */
    public static int saturatedToInt(long v) {
        int MAX = Integer.MAX_VALUE;
        int MIN = Integer.MIN_VALUE;
        if (v > (long) MAX) return MAX;
        if (v < (long) MIN) return MIN;
        return (int) v;
    }

    // Sets up the player factory, render factory and scale type of the VideoView
    public static void applyPlayerConfig(VideoView videoView, JSONObject config, boolean isLive) {
        // Preferences supply the defaults: live playback reads live_play_type and other playback
        // reads play_type. The decode setting is read from the Exo or IJK key depending on that
        // default type.
        int playType = isLive ? ExceptionUtils.getInt("live_play_type", 1) : ExceptionUtils.getInt("play_type", 2);
        int renderType = ExceptionUtils.getInt("play_render", 1);
        String exoDecode = playType == 2 ? ExceptionUtils.getString("EXO_CODEC", "硬解码") : ExceptionUtils.getString("ijk_codec", "硬解码");
        int scaleType = ExceptionUtils.getInt("play_scale", 0);
        try {
            // Keys are read in the order pl, pr, then exo or ijk, then sc. A JSONException stops
            // reading at the failing key, keeps what was already read, and leaves preference
            // defaults for the rest. For example, {"pl":1} without "ijk" sets type 1 but keeps the
            // preference scale.
            playType = config.getInt("pl");
            if (config.has("pr")) {
                renderType = config.getInt("pr");
            }
            if (playType == 2) {
                exoDecode = config.getString("exo");
            } else {
                exoDecode = config.getString("ijk");
            }
            scaleType = config.getInt("sc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PlayerFactory playerFactory;
        // Type 1 uses CodecPlayerFactory mode 0, type 2 uses DefaultPlayerFactory mode 0, type 3
        // uses CodecPlayerFactory mode 1, and every other type uses DefaultPlayerFactory mode 1.
        if (playType == 1) {
            playerFactory = new CodecPlayerFactory(exoDecode, 0);
            try {
                // A failure to load the IJK native libraries is only printed, and the IJK factory
                // is still set.
                IjkMediaPlayer.loadLibrariesOnce(System::loadLibrary);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (playType == 2) {
            // hardwareDecode is a static field, so this setting stays for later
            // DefaultPlayerFactory users until it is written again. The default decode string
            // contains the checked substring, so it turns hardware decoding on.
            DefaultPlayerFactory.hardwareDecode = exoDecode.contains("硬解");
            playerFactory = new DefaultPlayerFactory(0);
        } else if (playType == 3) {
            playerFactory = new CodecPlayerFactory(exoDecode, 1);
        } else {
            playerFactory = new DefaultPlayerFactory(1);
        }
        RenderTypeFactory renderFactory;
        // Render code 1 selects RenderTypeFactory(0), and every other code selects
        // RenderTypeFactory(1).
        if (renderType == 1) {
            renderFactory = new RenderTypeFactory(0);
        } else {
            renderFactory = new RenderTypeFactory(1);
        }
        // The null check comes after the factories are built. A null view still triggers the
        // library load and the static hardwareDecode write, but nothing is applied.
        if (videoView == null) {
            return;
        }
        videoView.setPlayerFactory(playerFactory);
        videoView.setRenderViewFactory(renderFactory);
        videoView.setScreenScaleType(scaleType);
    }
}
