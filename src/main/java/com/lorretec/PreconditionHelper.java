/*
 * Static helpers: argument and state checks that throw on bad input, screen measurements,
 * null-tolerant visibility toggles, Glide memory clearing and path deletion. The instance methods
 * reset and visit form a walk that, left as they are, keeps every item.
 */
package com.lorretec;

/**
 * Static helpers that the shrinker merged into one class; each member is one that a caller uses.
 */
public class PreconditionHelper {

    /**
     * A walk over a danmaku collection (DanmakuList.search) calls reset once, then visit for each item
     * in order. visit answers 0 to go on, 1 to stop, 2 to remove the item and go on, 3 to remove it
     * and stop.
     */
    public void reset() {
    }

    public int visit(DanmakuItem item) {
        // 0 means go on, so this default walks every item and removes none.
        return 0;
    }

    /**
     * Returns value unchanged so it can be used inline; e.g. 5 passes, while 0 and -3 throw an
     * IllegalArgumentException that names the argument.
     */
    public static int checkPositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " must be positive but was: " + value);
        }
        return value;
    }

    /**
     * Throws an IllegalStateException with no message when expression is false.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** The diagonal of the activity's display, in inches, from its real pixel size and density. */
    public static double getScreenSizeInches(android.app.Activity activity) {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        // getRealMetrics measures the whole display, including areas such as system bars that
        // getMetrics leaves out.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Pixels divided by dots per inch give inches per side. e.g. 1920 px at 160 xdpi is 12 in,
        // and 1080 px at 160 ydpi is 6.75 in, so the result is sqrt(144 + 45.5625), about 13.77
        // in.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    /**
     * Unlike checkPositive, 0 passes here; only values below 0 throw.
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /** A screen narrower than 600dp at its smallest side (a phone rather than a TV or tablet). */
    public static boolean isSmallScreen(android.content.Context context) {
        // e.g. 411dp gives true, while 600dp and above give false.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    public static void hideView(android.view.View view) {
        // A null view is ignored rather than throwing; showView does the same.
        if (view != null) {
            view.setVisibility(android.view.View.GONE);
        }
    }

    public static void showView(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Drops the images held in memory. */
    public static void clearCaches() {
        // Uses the App instance as the context. Glide requires clearMemory to be called on the
        // main thread.
        com.bumptech.glide.Glide.get(com.github.tvbox.osc.base.App.getInstance()).clearMemory();
    }

    /** Deletes a file, or a directory with all it holds. */
    public static void deletePath(String path) {
        com.blankj.utilcode.util.FileUtils.delete(path);
    }
}
