/*
 * Static helpers in one abstract class: precondition and cast checks, set helpers, a stack blur,
 * drawable-to-bitmap conversion, an encrypted key-value layer, zip packing and unpacking, a cached
 * device id, a scaled clock and a config import routine. The encrypted put and get methods share
 * the static crypto field and the fastKV store. Each value is encrypted with an Entity built from
 * its own key and read back through loadEncryptedEntry; a failed decrypt removes the key and
 * returns the caller's default. importSourceConfig chains several of these: it unpacks a zip,
 * records the index entry in indexFileName, parses that JSON and saves the results through the
 * encrypted put methods before restarting the home screen. density and udid are lazily filled
 * static caches.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Multiset;
import com.google.common.collect.Sets;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import kotlin.Function;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;
import kotlin.jvm.internal.markers.KMutableMap;
import kotlin.text.StringsKt;
import kotlinx.coroutines.internal.Symbol;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.ValidationException;

import static com.lorretec.ExceptionUtils.fastKV;

/**
 * Every member is static, so callers use the class directly and never create instances of it.
 */
public abstract class KotlinUtils {
    /**
     * Throws an IllegalArgumentException without a message when the expression is false; otherwise
     * it does nothing.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * crypto and fastKV (ExceptionUtils.fastKV, the store App makes) must be assigned before any
     * encrypted put, get or remove; those methods throw an uninitialized-property error otherwise.
     */

    public static Crypto crypto = null;

    /**
     * Cached display density, where 0 means it has not been read yet. dpToPx fills it on its first
     * call and reuses it from then on.
     */
    public static float density = 0F;

    /**
     * Volatile, so that the unlocked null check in getUdid sees a value that another thread wrote
     * inside the synchronized block.
     */
    public static volatile String udid = null;

    public static final Symbol noDecision = new Symbol("NO_DECISION");

    /**
     * Index i holds the i-th letter of the alphabet, so index 2 is "c"; upperCaseLetters below
     * uses the same order.
     */
    public static final String[] lowerCaseLetters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
    public static final String[] upperCaseLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * getConfigDirectory passes both of these to PermissionUtils.isGranted, so both must be
     * granted before the shared external path is used.
     */
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Kotlin read-only collections carry KMappedMarker but not KMutableList, and such values are
     * rejected with a ClassCastException. Any other value, null or a plain java.util.List
     * included, is cast unchecked and returned.
     */
    public static <T> List<T> asMutableList(Object value) {
        if ((value instanceof KMappedMarker) && !(value instanceof KMutableList)) {
            throwClassCast(value, "kotlin.collections.MutableList");
            // throwClassCast always throws; this throw only lets the compiler see that the branch
            // ends.
            throw null;
        }
        return (List) value;
    }

    /**
     * Always throws. The message uses the runtime class name, or "null" for a null value, so an
     * ArrayList with "kotlin.collections.MutableList" gives "java.util.ArrayList cannot be cast to
     * kotlin.collections.MutableList".
     */
    public static void throwClassCast(Object value, String className) {
        String name;
        if (value == null) {
            name = "null";
        } else {
            name = value.getClass().getName();
        }
        throw new ClassCastException(name + " cannot be cast to " + className);
    }

    /**
     * A null value passes, as a Java cast of null would. Otherwise the arity must match exactly: a
     * one-argument lambda checked against arity 2 throws, naming kotlin.jvm.functions.Function2.
     */
    public static void checkFunctionType(int arity, Object value) {
        if (value == null || isFunctionOfArity(arity, value)) {
            return;
        }
        throwClassCast(value, "kotlin.jvm.functions.Function" + arity);
        throw null;
    }

    /**
     * Lambdas that extend FunctionBase report their own arity. Other values are tested against
     * Function0 to Function4 in order, and any other Function gets -1, which matches no
     * non-negative arity. Values that are not a Function give false.
     */
    public static boolean isFunctionOfArity(int arity, Object value) {
        int actualArity;
        if (value instanceof Function) {
            if (value instanceof FunctionBase) {
                actualArity = ((FunctionBase) value).getArity();
            } else if (value instanceof Function0) {
                actualArity = 0;
            } else if (value instanceof Function1) {
                actualArity = 1;
            } else if (value instanceof Function2) {
                actualArity = 2;
            } else if (value instanceof Function3) {
                actualArity = 3;
            } else if (value instanceof Function4) {
                actualArity = 4;
            } else {
                actualArity = -1;
            }
            if (actualArity == arity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes from set every element found in collection and returns true if at least one element
     * was removed. Multisets are reduced to their distinct elements first, so contains is asked
     * once per value.
     */
    public static boolean removeAllFrom(Set set, Collection collection) {
        // The getClass call throws a NullPointerException for a null collection before the set is
        // touched.
        collection.getClass();
        if (collection instanceof Multiset) {
            collection = ((Multiset) collection).elementSet();
        }
        // When collection is a Set larger than the target, the loop walks the target and asks
        // collection about each element. For a target of 3 and a collection of 10, that is 3
        // lookups instead of 10 removals.
        if ((collection instanceof Set) && collection.size() > set.size()) {
            boolean changed = false;
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                if (collection.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }
        // Otherwise each element of collection is removed in turn. changed keeps any earlier true
        // because the results are ORed.
        boolean changed = false;
        for (Object element : collection) {
            changed |= set.remove(element);
        }
        return changed;
    }

    /**
     * Same reference gives true at once. Otherwise two sets are equal when their sizes match and
     * set contains every element of other. ClassCastException or NullPointerException from
     * containsAll, thrown by sets that reject foreign types or nulls, counts as not equal, as does
     * any non-Set argument.
     */
    public static boolean setEquals(Set set, Object other) {
        boolean equal = true;
        if (set == other) {
            return true;
        }
        if (other instanceof Set) {
            Set otherSet = (Set) other;
            try {
                if (set.size() != otherSet.size() || !set.containsAll(otherSet)) {
                    equal = false;
                }
                return equal;
            } catch (ClassCastException | NullPointerException unused) {
            }
        }
        return false;
    }

    /**
     * Sums the element hashes with null counted as 0, so element order does not change the result;
     * the int sum wraps on overflow. For elements with hashes 5 and 7 plus a null, the result is
     * 12.
     */
    public static int hashCodeOf(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    /**
     * Null-checks each argument, naming the one that is null, then returns Guava's live union
     * view; later changes to either set show through the view.
     */
    public static <E> Sets.SetView combineSets(Set sourceSet, Set set) {
        if (sourceSet != null) {
            if (set == null) {
                throw new NullPointerException("set2");
            }
            return Sets.union(sourceSet, set);
        }
        throw new NullPointerException("set1");
    }

    /**
     * This and the check methods below build their exception message only when the check fails.
     * Passing checks cost no formatting.
     */
    public static <T> void checkArgumentText(String message, boolean flag) {
        if (!flag) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Guava's lenientFormat replaces each %s with the next argument in order, so "%s > %s" with 3
     * and 5 gives "3 > 5".
     */
    public static void checkArgumentIntFormatted(boolean flag, String s, int value1, int value2) {
        if (!flag) {
            throw new IllegalArgumentException(Strings.lenientFormat(s, value1, value2));
        }
    }

    public static void checkArgumentFormatted(String s, int value, boolean flag) {
        if (!flag) {
            throw new IllegalArgumentException(Strings.lenientFormat(s, value));
        }
    }

    public static void checkArgumentLongFormatted(String s, long value, boolean flag) {
        if (!flag) {
            throw new IllegalArgumentException(Strings.lenientFormat(s, value));
        }
    }

    /**
     * Throws IllegalStateException rather than IllegalArgumentException, for object state rather
     * than argument values.
     */
    public static void checkStateMessage(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Valid when 0 <= start <= end <= size. On failure the message blames the right index: if
     * start is in range, end is either out of range or before start; otherwise start is named.
     * start 2, end 1, size 5 gives "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start >= 0 && end >= start && end <= size) {
            return;
        }
        // start is within 0..size here, so the failure lies with end.
        if (start >= 0 && start <= size) {
            if (end < 0 || end > size) {
                throw new IndexOutOfBoundsException(indexErrorMessage(end, size, "end index"));
            }
            throw new IndexOutOfBoundsException(Strings.lenientFormat("end index (%s) must not be less than start index (%s)",
                    Integer.valueOf(end), Integer.valueOf(start)));
        }
        throw new IndexOutOfBoundsException(indexErrorMessage(start, size, "start index"));
    }

    /**
     * A negative index is reported first. If the index is fine but size is negative, this throws
     * IllegalArgumentException instead of returning a message; otherwise the "greater than size"
     * text is returned.
     */
    public static String indexErrorMessage(int index, int size, String desc) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * index may equal size, the position after the last element, unlike checkElementIndex.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(indexErrorMessage(index, size, "index"));
        }
    }

    public static void checkArgumentMessage(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> void checkArgumentObjectFormatted(boolean flag, String s, Object value1, Object value2) {
        if (!flag) {
            throw new IllegalArgumentException(Strings.lenientFormat(s, value1, value2));
        }
    }

    public static <T> void checkStateFormatted(Object value1, String s, boolean flag) {
        if (!flag) {
            throw new IllegalStateException(Strings.lenientFormat(s, value1));
        }
    }

    /**
     * The two null checks throw NullPointerException, either with a fixed text or with the
     * caller's message.
     */
    public static <T> void checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static <T> void checkNotNullMessage(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * index must lie in 0..size-1. index 5 with size 5 gives "index (5) must be less than size
     * (5)"; a non-negative index with a negative size gives IllegalArgumentException instead.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            if (index >= 0) {
                if (size >= 0) {
                    throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size));
                }
                throw new IllegalArgumentException("negative size: " + size);
            }
            throw new IndexOutOfBoundsException(Strings.lenientFormat("%s (%s) must not be negative", "index", index));
        }
    }

    /**
     * Kotlin's non-null parameter check runs first, then the array is wrapped as an EnumEntries
     * list.
     */
    public static final EnumEntries enumEntries(Enum[] enumArray) {
        Intrinsics.checkNotNullParameter(enumArray, "entries");
        return EnumEntriesKt.enumEntries(enumArray);
    }

    /**
     * Builds the Failure value that a Kotlin Result holds in place of a success value;
     * throwIfFailure is the matching unwrap.
     */
    public static final Result.Failure wrapException(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        return new Result.Failure(th);
    }

    /**
     * Nulls sort before non-null values, and the same reference, two nulls included, gives 0.
     * (null, "a") gives -1; two non-null values use compareTo.
     */
    public static final <T extends Comparable<? super T>> int compareNullable(T t, T t2) {
        if (t == t2) {
            return 0;
        }
        if (t == null) {
            return -1;
        }
        if (t2 == null) {
            return 1;
        }
        return t.compareTo(t2);
    }

    /**
     * The product is cast, so it truncates toward zero: 10 dp at density 2.75 gives 27.5 and
     * returns 27. The density comes from the first context passed and is reused for every later
     * call.
     */
    public static int dpToPx(Context context, float dpValue) {
        if (density == 0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) (dpValue * density);
    }

    // Stack blur over the RGB channels; alpha is kept from the source pixels.
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // The blur runs on a mutable copy, and the copy is what is returned, so the caller's
        // bitmap keeps its pixels.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        // A radius below 1 is raised to 1, so even radius 0 blurs over a window of 3 pixels.
        if (radius < 1) {
            radius = 1;
        }
        int w = copy.getWidth();
        int h = copy.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];
        copy.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the window width in pixels; radius 2 gives a window of 5.
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        // divsum is radius + 1, and divsum2 = (radius + 1)^2 is the total weight of the triangular
        // kernel. For radius 2 the weights are 1,2,3,2,1, which sum to 9.
        int divsum = (div + 1) >> 1;
        int divsum2 = divsum * divsum;
        int dvLength = divsum2 * 256;
        // The largest weighted sum of one channel is 255 * divsum2, so this table has an entry for
        // every possible sum, and dv[k] is k divided by divsum2. With radius 2, a sum of 2295 maps
        // to 255.
        int[] dv = new int[dvLength];
        for (int k = 0; k < dvLength; k++) {
            dv[k] = k / divsum2;
        }
        // A ring of div RGB triples that holds the pixels currently in the sliding window.
        int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{div, 3});
        // r1 is the weight of the centre pixel; weights fall by one for each step away from it.
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // Horizontal pass: blurred channel values go into r, g and b row by row. yi indexes the
        // current pixel and yw the start of the current row.
        for (int y = 0; y < h; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // Fills the window for x = 0. Positions left of the edge clamp to column 0 and
            // positions right of it clamp to column wm. outsum collects the centre and left half,
            // and insum collects the right half.
            for (int p = -radius; p <= radius; p++) {
                int pixel = pix[Math.min(wm, Math.max(p, 0)) + yi];
                int[] sir = stack[p + radius];
                sir[0] = (pixel & 0xff0000) >> 16;
                sir[1] = (pixel & 0xff00) >> 8;
                sir[2] = pixel & 0xff;
                // Weight is highest at the centre: with radius 2, p = -2..2 gives 1,2,3,2,1.
                int rbs = r1 - Math.abs(p);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (p > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            // For each x, the method emits the current sums and then slides the window. Left-half
            // weights each drop by one, the oldest entry leaves outsum, and the pixel entering on
            // the right replaces it in the ring and joins insum and the sum. The ring then
            // advances, so the next centre entry moves from insum to outsum.
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // This slot holds the pixel leaving on the left; it is reused for the pixel that
                // enters.
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // The right-edge column x + radius + 1, clamped to the last column, is the
                    // same on every row, so it is cached during the first row only.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int pixel = pix[yw + vmin[x]];
                sir[0] = (pixel & 0xff0000) >> 16;
                sir[1] = (pixel & 0xff00) >> 8;
                sir[2] = pixel & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                int[] next = stack[stackpointer % div];
                routsum += next[0];
                goutsum += next[1];
                boutsum += next[2];
                rinsum -= next[0];
                ginsum -= next[1];
                binsum -= next[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass: it reads the horizontal results from r, g and b and writes final pixels
        // back into pix, one column at a time.
        for (int x = 0; x < w; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            // yp starts radius rows above the top; Math.max below clamps those rows to row 0.
            int yp = -radius * w;
            for (int p = -radius; p <= radius; p++) {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[p + radius];
                sir[0] = r[index];
                sir[1] = g[index];
                sir[2] = b[index];
                int rbs = r1 - Math.abs(p);
                rsum += r[index] * rbs;
                gsum += g[index] * rbs;
                bsum += b[index] * rbs;
                if (p > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing once p reaches hm. For images with fewer rows than the
                // window, the lower part of the window repeats the last row.
                if (p < hm) {
                    yp += w;
                }
            }
            // index walks down the column by adding w after each pixel.
            int index = x;
            int stackpointer = radius;
            for (int y = 0; y < h; y++) {
                pix[index] = pix[index] & ~0xffffff | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Here vmin holds a row offset: (y + r1, clamped to hm) times w. Adding x
                    // gives the index of the pixel entering at the bottom of the window.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                int p = vmin[y] + x;
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                int[] next = stack[stackpointer];
                routsum += next[0];
                goutsum += next[1];
                boutsum += next[2];
                rinsum -= next[0];
                ginsum -= next[1];
                binsum -= next[2];
                index += w;
            }
        }
        // Writes the blurred pixels into the copy, leaving the source bitmap unchanged.
        copy.setPixels(pix, 0, w, 0, 0, w, h);
        return copy;
    }

    /**
     * A Result value is either the plain value or a Failure. A Failure's stored exception is
     * thrown unchanged, checked exceptions included, because rethrow hides its checked type from
     * the compiler.
     */
    public static final void throwIfFailure(Object result) {
        try {
            if (result instanceof Result.Failure) {
                throw ((Result.Failure) result).exception;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * With a transform, its CharSequence result is appended. Without one, null and CharSequence
     * values are appended directly, with null written as "null" by StringBuilder; a Character is
     * appended as its char, and anything else through String.valueOf.
     */
    public static final void appendTo(StringBuilder sb, Object next, Function1 transform) throws IOException {
        if (transform != null) {
            sb.append((CharSequence) transform.invoke(next));
        } else if (next == null ? true : next instanceof CharSequence) {
            sb.append((CharSequence) next);
        } else if (next instanceof Character) {
            sb.append(((Character) next).charValue());
        } else {
            sb.append(String.valueOf(next));
        }
    }

    /**
     * Returns null for null. A BitmapDrawable that holds a bitmap returns that same Bitmap object,
     * so changes to it affect the drawable too. Any other drawable is rendered into a new bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        // A drawable with no intrinsic size, reported as 0 or less, gets a 1x1 bitmap. Opacity -1
        // is PixelFormat.OPAQUE, which chooses RGB_565; every other opacity keeps alpha with
        // ARGB_8888.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas, so the drawable is scaled to fill the bitmap, down to
        // one pixel in the 1x1 case.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Filtering a set that is already filtered does not stack views. Both predicates are joined
     * with Predicates.and, existing one first, and applied to the underlying unfiltered set.
     * Sorted input yields a FilteredSortedSet; other sets yield a FilteredSet.
     */
    public static FilteredSet filterSet(Set set, Predicate predicate) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            FilteredSortedSet filteredSortedSet;
            if (sortedSet instanceof FilteredSet) {
                FilteredSet filteredSet = (FilteredSet) sortedSet;
                Predicate existingPredicate = filteredSet.predicate;
                // getClass throws NullPointerException if the existing predicate is null.
                existingPredicate.getClass();
                List predicates = Arrays.asList(new Predicate[]{existingPredicate, predicate});
                Predicate combinedPredicate = Predicates.and(predicates);
                SortedSet sortedSet2 = (SortedSet) filteredSet.unfiltered;
                filteredSortedSet = new FilteredSortedSet(sortedSet2, combinedPredicate);
            } else {
                filteredSortedSet = new FilteredSortedSet(Objects.requireNonNull(sortedSet), predicate);
            }
            return filteredSortedSet;
        }
        // Same merging for unsorted sets. A FilteredSet input is unwrapped to its unfiltered set,
        // so one predicate check serves both filters.
        if (set instanceof FilteredSet) {
            FilteredSet filteredSet2 = (FilteredSet) set;
            Predicate existingPredicate2 = filteredSet2.predicate;
            existingPredicate2.getClass();
            List predicates2 = Arrays.asList(new Predicate[]{existingPredicate2, predicate});
            Predicate combinedPredicate2 = Predicates.and(predicates2);
            Set unfiltered = (Set) filteredSet2.unfiltered;
            return new FilteredSet(unfiltered, combinedPredicate2);
        } else {
            return new FilteredSet(Objects.requireNonNull(set), predicate);
        }
    }

    /**
     * Applies the same read-only test as asMutableList, but for maps, and returns the map itself.
     */
    public static Map asMutableMap(Map map) {
        if ((map instanceof KMappedMarker) && !(map instanceof KMutableMap)) {
            throwClassCast(map, "kotlin.collections.MutableMap");
            throw null;
        }
        return map;
    }

    /**
     * Only null and a length of 0 fail, so a string holding just spaces passes.
     */
    public static void checkNotEmpty(String string) {
        checkNotEmptyMessage(string, "String must not be empty");
    }

    /**
     * ValidationException comes from jsoup, so callers catching IllegalArgumentException must
     * catch this type separately.
     */
    public static void checkNotEmptyMessage(String string, String message) {
        if (string == null || string.length() == 0) {
            throw new ValidationException(message);
        }
    }

    /**
     * At call sites T is inferred as an unchecked type, so the unchecked cast lets checked
     * exceptions leave methods that do not declare them. It never returns; callers write "throw
     * rethrow(th)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static void checkTrue(boolean value) {
        if (!value) {
            throw new ValidationException("Must be true");
        }
    }

    /**
     * Applies Kotlin's trimMargin with "|" as the margin. On each line, leading whitespace up to
     * and including the first "|" is removed, and lines without a margin stay as they are. "  |a\n
     * b" becomes "a\n  b". Kept lines are joined with "\n".
     */
    public static String trimMargin(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        if (StringsKt.isBlank("|")) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.".toString());
        }
        // lines splits on any line ending, so "\r\n" input comes back joined with "\n" only.
        List lines = StringsKt.lines(text);
        int length = text.length();
        int capacity = lines.size() * 0 + length;
        // An identity transform, so a trimmed line is never replaced by null and the fallback
        // below applies only when no margin was found.
        Function1<String, String> indentAdd = line -> line;
        int lastIndex = CollectionsKt.getLastIndex(lines);
        ArrayList result = new ArrayList<>();
        int index = 0;
        for (Object element : lines) {
            int nextIndex = index + 1;
            String trimmed = null;
            // Guards the int counter against overflow on an enormous list of lines.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String line = (String) element;
            // the first and last lines are dropped when blank
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                // Finds the first non-whitespace character, or -1 if the line is entirely
                // whitespace.
                int lineLength = line.length();
                int prefixIndex = 0;
                while (true) {
                    if (prefixIndex >= lineLength) {
                        prefixIndex = -1;
                        break;
                    }
                    if (!CollectionHelper.isWhitespaceOrSpace(line.charAt(prefixIndex))) {
                        break;
                    }
                    prefixIndex++;
                }
                // Only a "|" that comes right after the leading whitespace counts; a "|" later in
                // the line leaves it unchanged.
                if (prefixIndex != -1 && StringsKt.startsWith(line, "|", prefixIndex, false)) {
                    trimmed = line.substring("|".length() + prefixIndex);
                    Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
                }
                if (trimmed == null || (trimmed = (String) indentAdd.invoke(trimmed)) == null) {
                    trimmed = line;
                }
            }
            if (trimmed != null) {
                result.add(trimmed);
            }
            index = nextIndex;
        }
        StringBuilder sb = new StringBuilder(capacity);
        // A limit of -1 joins every line, so the "..." truncation marker is never added.
        CollectionsKt.joinTo(result, sb, "\n", "", "", -1, "...", null);
        String joined = sb.toString();
        Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
        return joined;
    }

    public static void checkNotNullRuntime(Object value) {
        if (value == null) {
            throw new ValidationException("Object must not be null");
        }
    }

    /**
     * The flag is stored as a 4-byte big-endian int, 1 for true and 0 for false, and null stores
     * 0. The ciphertext is tied to an Entity made from the key, so it is read back with an Entity
     * from the same key. Any exception, including checked crypto errors, leaves unchanged through
     * rethrow.
     */
    public static final void putEncryptedBoolean(String key, Boolean flag) {
        try {
            Entity entity = Entity.create(key);
            // crypto is read once into a local, so the null check and the encrypt call see the
            // same instance.
            Crypto crypto2 = crypto;
            if (crypto2 != null) {
                int value = flag != null ? (flag.booleanValue() ? 1 : 0) : 0;
                byte[] encrypt = crypto2.encrypt(ByteBuffer.allocate(4).putInt(value).array(), entity);
                KeyLoader keyLoader = fastKV;
                if (keyLoader != null) {
                    keyLoader.putBytes(key, encrypt);
                } else {
                    Intrinsics.throwUninitializedProperty("fastKV");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedProperty("crypto");
                throw null;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * An empty byte array is the store's answer for a missing key, and then the default is
     * returned, or false when the default is null. A non-zero int in the first 4 decrypted bytes
     * means true, and a payload shorter than 4 bytes means false. A decrypt error removes the key
     * and returns the default.
     */
    public static final boolean getEncryptedBoolean(String key, Boolean defaultValue) {
        Pair pair = loadEncryptedEntry(key);
        Entity entity = (Entity) pair.component1();
        byte[] stored = (byte[]) pair.component2();
        boolean result = false;
        if (stored.length == 0) {
            if (defaultValue != null) {
                result = defaultValue.booleanValue();
            }
            return result;
        }
        try {
            Crypto crypto2 = crypto;
            if (crypto2 != null) {
                byte[] decrypt = crypto2.decrypt(stored, entity);
                if (decrypt != null && decrypt.length >= 4 && ByteBuffer.wrap(decrypt, 0, 4).getInt() != 0) {
                    result = true;
                }
                return result;
            }
            Intrinsics.throwUninitializedProperty("crypto");
            throw null;
        } catch (Exception unused) {
            removeStoredKey(key);
            return defaultValue != null ? defaultValue.booleanValue() : result;
        }
    }

    /**
     * Stores the int as 4 big-endian bytes, with null stored as 0; encryption and storage work as
     * in putEncryptedBoolean.
     */
    public static final void putEncryptedInt(String key, Integer number) {
        try {
            Entity entity = Entity.create(key);
            Crypto crypto2 = crypto;
            if (crypto2 != null) {
                int value = number != null ? number.intValue() : 0;
                byte[] encrypt = crypto2.encrypt(ByteBuffer.allocate(4).putInt(value).array(), entity);
                KeyLoader keyLoader = fastKV;
                if (keyLoader != null) {
                    keyLoader.putBytes(key, encrypt);
                } else {
                    Intrinsics.throwUninitializedProperty("fastKV");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedProperty("crypto");
                throw null;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Decodes the first 4 decrypted bytes as a big-endian int and ignores any extra bytes. A
     * stored 300 is the bytes 00 00 01 2C and reads back as 300. A missing key, or a decrypt that
     * throws, returns the default, or 0 when it is null; a throw also removes the key.
     */
    public static final int getEncryptedInt(String key, Integer defaultValue) {
        int fallback;
        Pair pair = loadEncryptedEntry(key);
        Entity entity = (Entity) pair.component1();
        byte[] stored = (byte[]) pair.component2();
        if (stored.length == 0) {
            return defaultValue != null ? defaultValue.intValue() : 0;
        }
        try {
            Crypto crypto2 = crypto;
            if (crypto2 != null) {
                byte[] decrypt = crypto2.decrypt(stored, entity);
                // A null decrypt result also gives the default here, without removing the key.
                if (decrypt != null && decrypt.length >= 4) {
                    return ByteBuffer.wrap(decrypt, 0, 4).getInt();
                }
                // a payload too short to hold an int gives the default
                return defaultValue != null ? defaultValue.intValue() : 0;
            }
            Intrinsics.throwUninitializedProperty("crypto");
            throw null;
        } catch (Exception unused) {
            removeStoredKey(key);
            if (defaultValue != null) {
                fallback = defaultValue.intValue();
            } else {
                fallback = 0;
            }
            return fallback;
        }
    }

    /**
     * The decrypted payload must be exactly 8 bytes. Fewer make getLong throw and more make put
     * throw, and a null payload throws too. Each of those goes to the catch, which removes the key
     * and returns the default, or 0 when it is null.
     */
    public static final long getEncryptedLong(String key, Long defaultValue) {
        long fallback;
        Pair pair = loadEncryptedEntry(key);
        Entity entity = (Entity) pair.component1();
        byte[] stored = (byte[]) pair.component2();
        long missing = 0;
        if (stored.length == 0) {
            if (defaultValue != null) {
                missing = defaultValue.longValue();
            }
            return missing;
        }
        try {
            Crypto crypto2 = crypto;
            if (crypto2 != null) {
                byte[] decrypt = crypto2.decrypt(stored, entity);
                ByteBuffer allocate = ByteBuffer.allocate(8);
                allocate.put(decrypt, 0, decrypt.length);
                ((Buffer) allocate).flip();
                return allocate.getLong();
            }
            Intrinsics.throwUninitializedProperty("crypto");
            throw null;
        } catch (Exception unused) {
            removeStoredKey(key);
            if (defaultValue != null) {
                fallback = defaultValue.longValue();
            } else {
                fallback = 0;
            }
            return fallback;
        }
    }

    /**
     * The text is encrypted as UTF-8 bytes; a null text passes null on to encrypt. After the value
     * is stored, if containsCipherKey() reports false, "cipher_key" from the "crypto.KEY_256"
     * SPUtils file is copied into fastKV under the same name, or "" when that file has none.
     */
    public static final void putEncryptedString(String key, String text) {
        try {
            Entity entity = Entity.create(key);
            Crypto crypto2 = crypto;
            if (crypto2 != null) {
                byte[] bytes = null;
                if (text != null) {
                    try {
                        // UTF-8 support is checked before use; if it were missing, the platform
                        // default charset would be used instead.
                        if (StringUtils.isEmpty("UTF-8") || !Charset.isSupported("UTF-8")) {
                            bytes = text.getBytes();
                        } else {
                            bytes = text.getBytes("UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        bytes = text.getBytes();
                    }
                }
                byte[] encrypt = crypto2.encrypt(bytes, entity);
                KeyLoader keyLoader = fastKV;
                if (keyLoader != null) {
                    keyLoader.putBytes(key, encrypt);
                    KeyLoader keyLoader2 = fastKV;
                    if (keyLoader2 != null) {
                        if (!keyLoader2.containsCipherKey()) {
                            KeyLoader keyLoader3 = fastKV;
                            if (keyLoader3 != null) {
                                keyLoader3.putString("cipher_key", SPUtils.getInstance("crypto.KEY_256").getString("cipher_key", ""));
                                return;
                            } else {
                                Intrinsics.throwUninitializedProperty("fastKV");
                                throw null;
                            }
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedProperty("fastKV");
                    throw null;
                }
                Intrinsics.throwUninitializedProperty("fastKV");
                throw null;
            }
            Intrinsics.throwUninitializedProperty("crypto");
            throw null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns the default for a missing key. Otherwise the decrypted bytes are decoded as UTF-8
     * text. A decrypt error removes the key and returns the default.
     */
    public static final String getEncryptedString(String key, String defaultValue) {
        Pair pair = loadEncryptedEntry(key);
        Entity entity = (Entity) pair.component1();
        byte[] stored = (byte[]) pair.component2();
        if (stored.length == 0) {
            return defaultValue;
        }
        try {
            Crypto crypto2 = crypto;
            if (crypto2 != null) {
                byte[] decrypt = crypto2.decrypt(stored, entity);
                String charset = "UTF-8";
                String text = null;
                if (decrypt != null) {
                    try {
                        if (!StringUtils.isEmpty("") && Charset.isSupported("")) {
                            text = new String(decrypt, "");
                        } else {
                            text = new String(decrypt, charset);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        text = new String(decrypt);
                    }
                }
                // A stored value equal to the four characters "null" also reads as the default, so
                // a serialized null cannot come back as that text.
                if (!Intrinsics.areEqual(text, "null")) {
                    return text;
                }
                return defaultValue;
            }
            Intrinsics.throwUninitializedProperty("crypto");
            throw null;
        } catch (Exception unused) {
            removeStoredKey(key);
            return defaultValue;
        }
    }

    /**
     * The list is stored as JSON text through putEncryptedString. importSourceConfig reads such
     * lists back with getEncryptedString and GsonUtils.fromJsonType.
     */
    public static final void putEncryptedList(String key, List list) {
        putEncryptedString(key, GsonUtils.toJson(list));
    }

    /**
     * Deletes the stored ciphertext. The getters call this when a value cannot be decrypted, so
     * the next read sees a missing key and returns its default straight away.
     */
    public static final void removeStoredKey(String key) {
        KeyLoader keyLoader = fastKV;
        if (keyLoader != null) {
            keyLoader.remove(key);
        } else {
            Intrinsics.throwUninitializedProperty("fastKV");
            throw null;
        }
    }

    /**
     * Pairs the key's Entity with its stored bytes. A missing key yields KeyLoader.EMPTY_BYTES,
     * which every getter detects by a length of 0.
     */
    public static Pair loadEncryptedEntry(String key) {
        Entity entity = Entity.create(key);
        KeyLoader keyLoader = fastKV;
        if (keyLoader != null) {
            byte[] storedBytes = keyLoader.getBytes(key, KeyLoader.EMPTY_BYTES);
            return new Pair(entity, storedBytes);
        }
        Intrinsics.throwUninitializedProperty("fastKV");
        throw null;
    }

    /**
     * Same as putEncryptedList but for any object; the value comes first and the key second, the
     * reverse of putEncryptedList's order.
     */
    public static final void putEncryptedObject(Object value, String key) {
        putEncryptedString(key, GsonUtils.toJson(value));
    }

    /**
     * Writes file into the zip under a path made of parentFile, a separator and the file's name;
     * an empty parentFile gives the bare name. A directory "a" holding "b.txt", with an empty
     * parent, gives the entry "a/b.txt" where the separator is "/". The caller owns
     * zipOutputStream; only each file's input stream is closed here. I/O errors are thrown, not
     * turned into false.
     */
    public static boolean addFileToZip(File file, String parentFile, ZipOutputStream zipOutputStream) {
        try {
            String entryName = new StringBuilder(parentFile).append(!StringUtils.isEmpty(parentFile) ? File.separator : "").append(file.getName()).toString();
            if (!file.isDirectory()) {
                InputStream bufferedInputStream = null;
                try {
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                    ZipEntry zipEntry = new ZipEntry(entryName);
                    zipEntry.setComment(null);
                    zipOutputStream.putNextEntry(zipEntry);
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = bufferedInputStream.read(buffer, 0, 8192);
                        if (read == -1) {
                            break;
                        }
                        zipOutputStream.write(buffer, 0, read);
                    }
                    zipOutputStream.closeEntry();
                } finally {
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                }
                return true;
            }
            // A non-empty directory recurses into its children and gets no entry of its own. The
            // first child that returns false stops the walk and makes this call return false.
            File[] children = file.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (!addFileToZip(child, entryName, zipOutputStream)) {
                        return false;
                    }
                }
            } else {
                // An empty directory, or one that cannot be listed, is kept as a single entry
                // whose name ends in "/".
                ZipEntry directoryEntry = new ZipEntry(entryName + "/");
                directoryEntry.setComment(null);
                zipOutputStream.putNextEntry(directoryEntry);
                zipOutputStream.closeEntry();
            }
            return true;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Writes one entry of zipFile to destinationDirectory/entryFileName and returns false when the
     * file or directory cannot be created. An entry that would land outside the directory returns
     * true but is neither written nor added to extracted. The caller owns zipFile.
     */
    public static boolean extractZipEntry(File destinationDirectory, ArrayList extracted, ZipFile zipFile, ZipEntry zipEntry, String entryFileName) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File file = new File(destinationDirectory, entryFileName);
        // skip entries that would be written outside the target directory
        String canonicalBase = destinationDirectory.getCanonicalPath();
        String canonicalTarget = file.getCanonicalPath();
        // Equal to the base is allowed. The separator is appended so that "/data/outX" is not
        // accepted as lying inside "/data/out".
        if (!canonicalTarget.equals(canonicalBase) && !canonicalTarget.startsWith(canonicalBase + File.separator)) {
            return true;
        }
        // The file is added to extracted before it is created, so the list also names files whose
        // creation or copy then fails.
        extracted.add(file);
        if (zipEntry.isDirectory()) {
            return FileUtils.createOrExistsDir(file);
        }
        if (!FileUtils.createOrExistsFile(file)) {
            return false;
        }
        try {
            inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // True only after the whole entry has been copied. The finally block closes input
            // first, then output, and closing output flushes its buffer.
            return true;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Picks one of three paths. With both storage permissions, the config folder lies under
     * external storage. Without them, and always for one specific package name, the same folder is
     * placed under the app's external files path.
     */
    public static final String getConfigDirectory() {
        String externalConfigPath = PathUtils.getExternalStoragePath() + "/\u5f71\u89c6\u4ed3TV/\u914d\u7f6e/";
        // without storage permission the app-private location is used instead
        String configPath = !PermissionUtils.isGranted(Arrays.copyOf(storagePermissions, 2))
                ? PathUtils.getExternalAppFilesPath() + "/\u5f71\u89c6\u4ed3TV/\u914d\u7f6e/" : externalConfigPath;
        // The package-name test comes last, so it overrides the permission result.
        return Intrinsics.areEqual("com.huawei.himovceie", CollectionHelper.getApplication().getPackageName())
                ? PathUtils.getExternalAppFilesPath() + "/\u5f71\u89c6\u4ed3TV/\u914d\u7f6e/" : configPath;
    }

    /**
     * A lazily created device id with double-checked locking. It is taken from the udid field,
     * then from the saved KEY_UDID preference, then derived from ANDROID_ID with prefix "2", and
     * failing all of those it is a random id with prefix "9". Any exception while reading settings
     * falls through to the random id.
     */
    public static String getUdid() {
        String result;
        // Only the first callers lock; once udid is set, later calls read the volatile field and
        // return.
        if (udid == null) {
            synchronized (KotlinUtils.class) {
                if (udid == null) {
                    // A previously saved id wins, so the id stays the same across restarts even
                    // when the random branch created it.
                    String stored = SPUtils.getInstance("Utils").getString("KEY_UDID", null);
                    if (stored != null) {
                        udid = stored;
                        return udid;
                    }
                    try {
                        String androidIdentifier = Settings.Secure.getString(CollectionHelper.getApplication().getContentResolver(), "android_id");
                        // This one fixed ANDROID_ID value and a null result are both treated as
                        // absent, which sends the code to the random id.
                        if ("9774d56d682e549c".equals(androidIdentifier) || androidIdentifier == null) {
                            androidIdentifier = "";
                        }
                        if (!TextUtils.isEmpty(androidIdentifier)) {
                            return generateUdid("2", androidIdentifier);
                        }
                    } catch (Exception unused) {
                    }
                    // The prefix "9" marks ids that were not derived from the device's ANDROID_ID.
                    result = generateUdid("9", "");
                    return result;
                }
            }
        }
        result = udid;
        return result;
    }

    /**
     * Builds prefix + 32 hex digits, with dashes removed from the UUID, so the result is 33
     * characters. The id is stored both in udid and in the "Utils" preference file under KEY_UDID.
     */
    public static String generateUdid(String prefix, String seed) {
        String content;
        if (seed.equals("")) {
            content = UUID.randomUUID().toString().replace("-", "");
        } else {
            // nameUUIDFromBytes gives a name-based UUID, so the same seed always yields the same
            // id. The seed bytes use the platform default charset.
            content = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        }
        udid = new StringBuilder(prefix).append(content).toString();
        SPUtils.getInstance("Utils").put("KEY_UDID", udid);
        return udid;
    }

    /**
     * ImmutableCollection instances are returned as they are. Anything else gets an unmodifiable
     * view that still shows later changes to the backing set.
     */
    public static NavigableSet wrapNavigableSet(NavigableSet navigableSet) {
        if (!(navigableSet instanceof ImmutableCollection)) {
            return Sets.unmodifiableNavigableSet(navigableSet);
        }
        return navigableSet;
    }

    /**
     * Advances the shared ScaledClock by the real time since the previous call multiplied by
     * speed, then returns base plus the total scaled time. With speed 2 and 500 ms of real time,
     * elapsed grows by 1000. Each call also moves lastRealtime forward.
     */
    public static long currentTime() {
        ScaledClock clock = ScaledClock.clock;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The cast drops fractional milliseconds on every call.
        long delta = (long) ((elapsedRealtime - clock.lastRealtime) * clock.speed);
        clock.lastRealtime = elapsedRealtime;
        clock.elapsed += delta;
        long elapsed = clock.elapsed;
        return clock.base + elapsed;
    }

    /**
     * Unpacks the zip into destPath, finds the entry whose name contains "index", and reads it as
     * JSON. A "sites" config is saved as the current api_url and added to the history list. A
     * "storeHouse" config only shows a message. A "urls" config has its local links rewritten and
     * is saved as the selected store house. The first and last cases restart the home screen.
     * Extraction errors reach the caller as RuntimeException.
     */
    public static final void importSourceConfig(String destPath, File file, String sourceName) throws JSONException {
        String zipFilePath = file.getPath();
        // Reset so that a name found by an earlier import is not reused when this zip is missing
        // or has no index entry.
        indexFileName = "";
        String basePath;
        // Entries are joined to basePath by plain concatenation, so a trailing separator is added
        // when one is missing.
        if (!destPath.endsWith("\\") && !destPath.endsWith("/")) {
            basePath = new StringBuilder(destPath).append(File.separator).toString();
        } else {
            basePath = destPath;
        }
        File destinationDirectory = new File(basePath);
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }
        File zipFile = new File(zipFilePath);
        // A missing zip skips extraction, but the method still reads destPath joined with
        // indexFileName, which is then empty.
        if (zipFile.exists()) {
            FileInputStream inputStream = null;
            ZipArchiveInputStream zipInputStream = null;
            try {
                inputStream = new FileInputStream(zipFile);
                // Entries are read in sequence, and each read below returns only the current
                // entry's bytes, ending with -1 at the entry's end.
                zipInputStream = new ZipArchiveInputStream(inputStream);
                String canonicalBase = destinationDirectory.getCanonicalPath();
                while (true) {
                    ArchiveEntry zipEntry = zipInputStream.getNextEntry();
                    if (zipEntry == null) {
                        break;
                    }
                    String name = zipEntry.getName();
                    File destFile = new File(basePath + name);
                    // skip entries that would be written outside the target directory
                    String canonicalTarget = destFile.getCanonicalPath();
                    if (!canonicalTarget.equals(canonicalBase) && !canonicalTarget.startsWith(canonicalBase + File.separator)) {
                        continue;
                    }
                    // Every matching entry overwrites the field, so the last entry whose path
                    // contains "index" anywhere wins, such as "sub/index.json". The match is
                    // case-sensitive.
                    if (name.contains("index")) {
                        indexFileName = name;
                    }
                    BufferedOutputStream outputStream = null;
                    try {
                        // A name ending in "/" is a directory entry and is only created as a
                        // directory; every other entry is streamed to its file in 1 KB chunks.
                        if (name.endsWith("/")) {
                            destFile.mkdirs();
                        } else {
                            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
                            byte[] chunk = new byte[1024];
                            while (true) {
                                int numRead = zipInputStream.read(chunk);
                                if (numRead == -1) {
                                    break;
                                }
                                outputStream.write(chunk, 0, numRead);
                            }
                        }
                    } catch (IOException exception1) {
                        throw new IOException(exception1);
                    } finally {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure during extraction, including the IOException rewrapped above,
                // reaches the caller as a RuntimeException, and the finally block still closes
                // both streams.
                throw new RuntimeException(e);
            } finally {
                try {
                    if (zipInputStream != null) {
                        zipInputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException exception5) {
                    throw new RuntimeException(exception5);
                }
            }
        }
        // The index path is joined to destPath, not to basePath.
        String jsonConfigPath = destPath.concat(indexFileName);
        // A RefreshEvent(32, null) is posted on the default EventBus before the index file is
        // read.
        EventBus.getDefault().post(new RefreshEvent(32, null));
        File jsonConfigFile = FileUtils.getFileByPath(jsonConfigPath);
        byte[] data = null;
        if (FileUtils.isFileExists(jsonConfigFile)) {
            try {
                // The index file is read entirely into memory in 512 KB chunks. Read errors are
                // only printed, and if nothing could be read, data stays null.
                InputStream bufferedInput = new BufferedInputStream(new FileInputStream(jsonConfigFile), 524288);
                ByteArrayOutputStream buffer = null;
                try {
                    buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[524288];
                    while (true) {
                        int bytesRead = bufferedInput.read(chunk, 0, 524288);
                        if (bytesRead == -1) {
                            break;
                        }
                        buffer.write(chunk, 0, bytesRead);
                    }
                    data = buffer.toByteArray();
                } catch (IOException exception8) {
                    exception8.printStackTrace();
                } finally {
                    try {
                        bufferedInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (buffer != null) {
                        try {
                            buffer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (FileNotFoundException exception9) {
                exception9.printStackTrace();
            }
        }
        String jsonContent = null;
        if (data != null) {
            if (StringUtils.isEmpty(null)) {
                // The bytes are decoded with the platform default charset.
                jsonContent = new String(data);
            } else {
                try {
                    jsonContent = new String(data, (String) null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    jsonContent = "";
                }
            }
        }
        JSONObject jsonObject = new JSONObject(jsonContent);
        // The config type is chosen by top-level key, tested in this order: sites, storeHouse,
        // urls. JSON with none of these keys changes nothing further.
        if (jsonObject.has("sites")) {
            String storagePath = PathUtils.getExternalStoragePath();
            String clanApiUrl = "clan://localhost".concat(StringsKt.replace(jsonConfigPath, storagePath, "", false));
            putEncryptedString("api_url", clanApiUrl);
            // relative "./" references in the config are rewritten to local clan urls
            if (StringsKt.contains(jsonContent, "\"./", false)) {
                String folderPath = jsonConfigPath.substring(0, StringsKt.lastIndexOf(jsonConfigPath, "/", StringsKt.getLastIndex(jsonConfigPath), false) + 1);
                String storagePathForFolder = PathUtils.getExternalStoragePath();
                FileIOUtils.writeFileFromString(jsonConfigPath, StringsKt.replace(jsonContent, "./",
                        "clan://localhost".concat(StringsKt.replace(folderPath, storagePathForFolder, "", false)), false));
            }
            // An unreadable history list is removed and replaced by an empty one, so a damaged
            // value never stops the import.
            String existingHistoryJson = getEncryptedString("api_history_list", null);
            List<MoreSourceBean> historyList;
            try {
                List<MoreSourceBean> list = (List<MoreSourceBean>) GsonUtils.fromJsonType(existingHistoryJson, GsonUtils.listTypeOf(MoreSourceBean.class));
                if (list == null) {
                    list = new ArrayList();
                }
                historyList = list;
            } catch (Exception exception) {
                removeStoredKey("api_history_list");
                historyList = new ArrayList();
            }
            MoreSourceBean moreSourceBean = new MoreSourceBean();
            moreSourceBean.setSourceName(sourceName);
            moreSourceBean.setSourceUrl(clanApiUrl);
            // Duplicate detection relies on MoreSourceBean.equals. A source already in the history
            // is not added again, though the list is saved again either way.
            if (historyList.indexOf(moreSourceBean) == -1) {
                if (moreSourceBean.getSourceName().length() == 0) {
                    moreSourceBean.setSourceName(sourceName);
                }
                moreSourceBean.setShowDelete(true);
                historyList.add(moreSourceBean);
            }
            putEncryptedList("api_history_list", historyList);
            // The new bean is stored as the current selection even when it was already in the
            // history.
            putEncryptedObject(moreSourceBean, "api_url_bean");
            ToastUtil.show("系统识别到你推送的可能是线路，已经帮你保存并重启首页");
            Activity activity = ActivityUtils.getTopActivity();
            try {
                // A failed restart is ignored; the source is already saved by then.
                HomeNavigator.restartHome(activity, false, true);
            } catch (Exception ignored) {
            }
        } else if (jsonObject.has("storeHouse")) {
            // Multi-store configs are not imported; only a message is shown, and nothing is saved
            // or restarted.
            ToastUtil.show("暂不支持多仓本地包推送");
        } else if (jsonObject.has("urls")) {
            String storagePath0 = PathUtils.getExternalStoragePath();
            String modifiedContent = StringsKt.replace(jsonContent, "clan://localhost/", "clan://localhost".concat(StringsKt.replace(destPath, storagePath0, "", false)), false);
            FileIOUtils.writeFileFromString(jsonConfigPath, modifiedContent);
            MoreSourceBean sourceBean = new MoreSourceBean();
            sourceBean.setSourceName(sourceName);

            String storagePath1 = PathUtils.getExternalStoragePath();
            String apiUrlIndex = StringsKt.replace(jsonConfigPath, storagePath1, "clan://localhost", false);

            sourceBean.setSourceUrl(apiUrlIndex);
            putEncryptedObject(sourceBean, "custom_store_house_selected");
            String existingStoreHouseJson = getEncryptedString("custom_store_house", null);
            List<MoreSourceBean> storeHouseList;
            try {
                List<MoreSourceBean> list = (List<MoreSourceBean>) GsonUtils.fromJsonType(existingStoreHouseJson, GsonUtils.listTypeOf(MoreSourceBean.class));
                if (list == null) {
                    list = new ArrayList();
                }
                storeHouseList = list;
            } catch (Exception exception) {
                removeStoredKey("custom_store_house");
                storeHouseList = new ArrayList();
            }
            MoreSourceBean newSourceBean = new MoreSourceBean();
            String storagePath2 = PathUtils.getExternalStoragePath();
            newSourceBean.setSourceUrl(StringsKt.replace(jsonConfigPath, storagePath2, "clan://localhost", false));
            newSourceBean.setSourceName(sourceName);
            newSourceBean.setShowDelete(true);
            // Relies on MoreSourceBean.equals; the list is saved only when the new entry was
            // actually added.
            if (!storeHouseList.contains(newSourceBean)) {
                storeHouseList.add(newSourceBean);
                putEncryptedList("custom_store_house", storeHouseList);
            }
            ToastUtil.show("系统识别到你推送的是单仓，已经帮你保存并重启首页");
            try {
                putEncryptedObject(sourceBean, "api_url_bean");
                // The selected bean is stored first, then the first entry's "url" becomes api_url.
                // If anything fails, such as a missing or empty "urls" or no "url" field, the
                // failure is ignored: api_url keeps its old value while api_url_bean is already
                // updated.
                JSONArray urls = (JSONArray) AppUtils.optJsonValue(modifiedContent, "urls", new JSONArray(), (byte) 6);
                String firstUrl = urls.getJSONObject(0).getString("url");
                putEncryptedString("api_url", firstUrl);
            } catch (Exception exception2) {
            }
            long delay = 1000L;

            // The restart runs on the UI thread after 1 s and looks up the top activity at that
            // moment, not now.
            ThreadUtils.runOnUiThreadDelayed(() -> HomeNavigator.restartHome(ActivityUtils.getTopActivity(), false, true), delay);
        }
    }

    /** The name of the last entry holding "index" in the zip importSourceConfig unpacked last. */
    public static String indexFileName = "";

    // The settings store (ExceptionUtils), under the names UserFragment and others call.
    public static int getInt(String key, Integer defValue) {
        // The four methods below pass their arguments straight to ExceptionUtils; nothing is added
        // or checked here.
        return ExceptionUtils.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return ExceptionUtils.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        ExceptionUtils.put(key, value);
    }

    /**
     * The Boolean stays boxed, so a null value is passed to ExceptionUtils.put as null.
     */
    public static void putBoolean(String key, Boolean value) {
        ExceptionUtils.put(key, value);
    }
}
