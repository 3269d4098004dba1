package androidx.media3.session;

/**
 * String joins that the shrinker outlined from many classes into one (it is not a media3 class):
 * each appends its parts in order and returns the text, or the builder to go on with.
 */
public final class o000O000 {
    private o000O000() {
    }

    public static String OooOo0O(StringBuilder sb, String middle, String end) {
        return sb.append(middle).append(end).toString();
    }

    public static String OooOo0(StringBuilder sb, long middle, String end) {
        return sb.append(middle).append(end).toString();
    }

    public static String OooOo00(StringBuilder sb, int middle, String end) {
        return sb.append(middle).append(end).toString();
    }

    public static String OooOOo0(String start, String end) {
        return start + end;
    }

    public static String OooOOo(String start, String middle, String end) {
        return start + middle + end;
    }

    public static String OooOOO0(String start, int end) {
        return start + end;
    }

    public static StringBuilder OooOo0o(String start) {
        return new StringBuilder(start);
    }

    /** Hands denied permissions to the callback, if there is one. */
    public static void OooO0oO(java.util.ArrayList denied, boolean neverAsk, com.lorretec.PermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionsDenied(denied, neverAsk);
        }
    }
}
