/*
 * Static helpers used across the app, grouped loosely. Cache persistence runs through serialize:
 * saveCache turns a value into bytes with Java serialization and stores them in a Cache row keyed
 * by string through AppDatabase's cache DAO. readCache reverses this with an ObjectInputStream and
 * returns null on any miss or failure. Alongside sit collection and range helpers in the style of
 * Kotlin's standard library, little-endian long packing, QR bitmap drawing, external player lookup
 * by package name, X.509 trust manager construction and a SQLite schema check. The class keeps no
 * mutable state of its own; its static fields are shared final objects.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.cache.Cache;
import com.google.common.base.Predicate;
import com.google.common.base.Supplier;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import xyz.doikki.videoplayer.util.PlayerUtils;

public abstract class AppHelpers {
    /**
     * A shared zero-length array, so callers that need an empty byte array can reuse this one.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Lists are read by index and throw NoSuchElementException when empty. Other iterables are
     * walked to the end, and an empty one throws from the first iterator.next() call.
     */
    public static Object lastOf(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator iterator = iterable.iterator();
        Object value = iterator.next();
        while (iterator.hasNext()) {
            value = iterator.next();
        }
        return value;
    }

    public static final WorkerPool WORKER_POOL = new WorkerPool(3);
    
    /**
     * Leaves the window untouched when no Activity can be found behind the context. Cutout
     * settings exist only from API 28, so older devices are skipped. The attributes are read,
     * changed by DisplayCutoutHelper and set again so the window picks up the change.
     */
    public static void setDisplayCutoutMode(Context context) {
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity == null) return;
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            DisplayCutoutHelper.apply(attributes);
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Rejects an empty range first, then clamps. For example, coerceIn(15, 0, 10) gives 10,
     * coerceIn(-3, 0, 10) gives 0, and a value already inside the range is returned as is.
     */
    public static final int coerceIn(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        }
        return value < minimum ? minimum : (value > maximum ? maximum : value);
    }

    /**
     * Builds a Cache row from the key and the serialized value and hands that row to the DAO's
     * delete.
     */
    public static void removeCache(Object value, String key) {
        Cache mCache = new Cache();
        mCache.key = key;
        mCache.data = AppHelpers.serialize(value);
        AppDatabase.getInstance().getCacheDao().delete(mCache);
    }

    /**
     * Uses the system display density, not that of a particular context. Adding 0.5 before the int
     * cast rounds positive results to the nearest pixel: 10.3 dp at density 2.0 is 20.6 + 0.5 =
     * 21.1, which gives 21.
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * Fills pixels row by row at index y * width + x, with set modules black and the rest white; a
     * 200 by 200 request fills 40000 pixels. The margin hint is passed as a string. An encoding
     * failure is printed and yields null instead of a bitmap.
     */
    public static Bitmap createQrCode(String content, final int width, final int height, final int MARGIN) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, "" + MARGIN);// 设置边距
        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Assembles bytes least significant first: bytes 0x01, 0x02 from start 0 with maxBytes 2 give
     * 0x0201, which is 513. Masking with 0xff stops sign extension of negative bytes. More than
     * eight bytes would not fit a long and are refused, and reads past the array end throw.
     */
    public static long readLongLE(int start, int maxBytes, byte[] bytes) {
        if (maxBytes > 8) throw new IllegalArgumentException("Can't read more than eight bytes into a long value");
        long value = 0;
        for (int i = 0; i < maxBytes; i++) {
            value |= (long) (bytes[start + i] & 0xffL) << (8 * i);
        }

        return value;
    }
    
    /**
     * Returns null, not an empty list, when AppUtils.isEmpty reports no cached rows.
     */
    public static List getAllCaches() {
        List<Cache> list = AppDatabase.getInstance().getCacheDao().getAllCache();
        if (!AppUtils.isEmpty(list))
            return list;
        return null;
    }

    /**
     * Returns null when there is no row for the key, when the row holds no data, or when
     * deserialization fails; failures are printed and swallowed.
     */
    public static Object readCache(String key) {
        Cache mCache = AppDatabase.getInstance().getCacheDao().getCache(key);
        Object object = null;
        if (mCache == null || mCache.data == null)
            return object;

        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(mCache.data);
            ois = new ObjectInputStream(bais);
            object = ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    /**
     * An empty list yields null instead of throwing; otherwise the last element is read by index.
     */
    public static Object lastOrNull(List list) {
        if (list instanceof Collection) {
            if (list.isEmpty()) return null;
            if (list instanceof List) return list.get(list.size() - 1);
        }
        Iterator iterator = list.iterator();
        if (!iterator.hasNext()) return null;
        Object value = iterator.next();
        while (iterator.hasNext()) {
            value = iterator.next();
        }
        return value;
    }
    
    /**
     * An empty iterable throws from the first next() call. With more than one element, the message
     * shows up to five of them, so elements a to g give <a, b, c, d, e, ...>.
     */
    public static Object single(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        Object single = iterator.next();
        if (!iterator.hasNext()) {
            return single;
        }
        StringBuilder sb = new StringBuilder().append("expected one element but was: <").append(single);
        // list at most four more elements, then an ellipsis
        for (int i = 0; i < 4 && iterator.hasNext(); ++i) {
            sb.append(", ").append(iterator.next());

        }
        if (iterator.hasNext()) {
            sb.append(", ...");
        }
        sb.append('>');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * getMxPlayer checks these in this order, so the pro package wins when both are installed and
     * enabled.
     */
    public static final ExternalPlayerInfo[] MX_PLAYERS = new ExternalPlayerInfo[]{
            new ExternalPlayerInfo("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ActivityScreen"),
            new ExternalPlayerInfo("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"),
    };

    /**
     * Returns the first entry whose package is installed and enabled, or null if there is none.
     * Missing and disabled packages are only logged at verbose level.
     */
    public static ExternalPlayerInfo getMxPlayer() {
        ExternalPlayerInfo mxPlayer = null;
        for (ExternalPlayerInfo player : MX_PLAYERS) {
            try {
                if (App.getInstance().getPackageManager()
                        .getApplicationInfo(player.packageName, 0).enabled) {
                    mxPlayer = player;
                    break;
                } else {
                    Log.v("ThirdParty.MXPlayer", "MX Player package `" + player.packageName + "` is disabled.");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.v("ThirdParty.MXPlayer", "MX Player package `" + player.packageName + "` does not exist.");
            }
        }
        return mxPlayer;
    }

    /**
     * Picks a default size from the screen diagonal: up to 7 inches gives 16, up to 13 gives 24,
     * up to 50 gives 36, and anything larger gives 46, so a 10-inch tablet gets 24. A NaN size
     * fails every comparison and lands in the last branch, which also gives 16. The default goes
     * to ExceptionUtils.getInt together with the subtitle_text_size key.
     */
    public static int getSubtitleTextSize(Activity activity) {
        final double inches = PreconditionHelper.getScreenSizeInches(activity);
        final int subtitleSize;
        //小于等于7 None
        if (inches <= 7) {
            subtitleSize = 16;
        } else if (inches > 7 && inches <= 13) {
            subtitleSize = 24;
        } else if (inches > 13 && inches <= 50) {
            subtitleSize = 36;
        } else if (inches > 50) {
            subtitleSize = 46;
        } else {
            subtitleSize = 16;
        }
        return ExceptionUtils.getInt("subtitle_text_size", subtitleSize);
    }

    public static final ExternalPlayerInfo[] REEX_PLAYERS = new ExternalPlayerInfo[]{
            new ExternalPlayerInfo("xyz.re.player.ex", "xyz.re.player.ex.MainActivity"),
    };

    /**
     * Runs the same lookup as getMxPlayer over REEX_PLAYERS and returns null when the package is
     * missing or disabled.
     */
    public static ExternalPlayerInfo getReexPlayer() {
        ExternalPlayerInfo reexPlayer = null;
        for (ExternalPlayerInfo player : REEX_PLAYERS) {
            try {
                if (App.getInstance().getPackageManager()
                        .getApplicationInfo(player.packageName, 0).enabled) {
                    reexPlayer = player;
                    break;
                } else {
                    Log.v("ThirdParty.Reex", "Reex Player package `" + player.packageName + "` is disabled.");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.v("ThirdParty.Reex", "Reex Player package `" + player.packageName + "` does not exist.");
            }
        }
        return reexPlayer;
    }

    /**
     * True only for content URIs whose authority is media; a null uri gives false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Returns true when the table is outdated: the table name is null, the database is null or
     * closed, the table has no entry in sqlite_master, its column count differs from the expected
     * list, or a live column name is missing from that list. A failing existence query is logged
     * and counts as an absent table. For example, expected columns id, key, data against a table
     * with id, key, value have matching counts, but value is not found, so the result is true.
     */
    public static boolean isTableOutdated(SQLiteDatabase db, final TableInfo expectedTableInfo) {
        boolean existing = false;
        if ((String) expectedTableInfo.tableName == null || db == null || !db.isOpen()) {
            return true;
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", (String) expectedTableInfo.tableName});
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    existing = true;
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!existing) return true;

        // Only the cursor's column metadata is used and no rows are read. A null cursor counts as
        // up to date.
        Cursor dataCursor = db.rawQuery("select * from " + (String) expectedTableInfo.tableName, null);
        if (dataCursor == null) {
            return false;
        }
        try {
            int expectFieldsSize = ((List) expectedTableInfo.columns).size();
            // 匹配字段和数量
            if (expectFieldsSize != dataCursor.getColumnCount()) {
                return true;// 数量对不上
            }
            int i = -1;
            String cname;
            for (i = 0; i < expectFieldsSize; i++) {
                cname = dataCursor.getColumnName(i);
                int j = -1;
                for (int k = 0; k < expectFieldsSize; k++) {
                    if (((ColumnInfo) ((List) expectedTableInfo.columns).get(k)).name.equals(cname)) {
                        j = k;
                        break;
                    }
                }
                if (j == -1) {
                    return true;// 列名对不上
                }

            }

        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }
        return false;
    }

    /**
     * An empty second context leaves the first unchanged. Otherwise every element of context2 is
     * folded into context through ContextPlusOperation, with context as the starting accumulator.
     */
    public static CoroutineContext plus(CoroutineContext context, CoroutineContext context2) {
        BitmapUtils2.checkNotNullParameter(context2, "context");
        return context2 == EmptyCoroutineContext.INSTANCE ? context : (CoroutineContext) context2.fold(context, ContextPlusOperation.INSTANCE);
    }

    /**
     * Suppliers that are already a MemoizingSupplier or a SerializableMemoizingSupplier come back
     * as they are, so they are never wrapped twice. Others get the serializable wrapper only when
     * they are Serializable themselves.
     */
    public static Supplier wrapSerializable(Supplier value) {
        if (value instanceof MemoizingSupplier) {
            return value;
        } else if(value instanceof SerializableMemoizingSupplier) {
            return value;
        } else
            if (value instanceof Serializable)
                return new SerializableMemoizingSupplier(value);
        else
            return new MemoizingSupplier(value);
    }

    /**
     * Returns null when no streams are given or when any step throws, and the exception is logged.
     * The key store is loaded with null so it starts empty. Each stream is parsed as an X.509
     * certificate and stored under aliases 0, 1, 2 and so on in argument order. Each stream is
     * closed after parsing, so callers cannot reuse them.
     */
    public static TrustManager[] createTrustManagers(final InputStream... certs) {
        TrustManager[] result = null;
        if (certs.length > 0) {
            try {
                final CertificateFactory factory = CertificateFactory.getInstance("X.509");
                final KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null);
                int seq = 0;
                for (InputStream cert : certs) {
                    store.setCertificateEntry(Integer.toString(seq++), factory.generateCertificate(cert));
                    if (cert != null) {
                        try {
                            cert.close();
                        } catch (IOException e) {
                            AppUtils.logException(e);
                        }
                    }
                }
                final TrustManagerFactory managerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                managerFactory.init(store);
                result = managerFactory.getTrustManagers();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
        return result;
    }

    /**
     * Returns an empty array, never null, when writing fails.
     */
    public static byte[] serialize(Object value) {
        ByteArrayOutputStream boos = null;
        ObjectOutputStream oos = null;
        byte[] data = null;
        try {
            boos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(boos);
            oos.writeObject(value);
            // ObjectOutputStream buffers its output, so it must be flushed before toByteArray for
            // all the bytes to reach the array.
            oos.flush();
            data = boos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            data = new byte[0];
        } finally {
            try {
                if (boos != null) {
                    boos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Saves every Cache row in the list through the DAO, one save per row in list order, after
     * looking each one up by key.
     */
    public static void saveAllCaches(final List list) {
        for (Iterator localIterator = list.iterator(); localIterator.hasNext(); ) {
            Cache databaseCache = (Cache) localIterator.next();
            Cache dataCache = AppDatabase.getInstance().getCacheDao().getCache(databaseCache.key);
            if (dataCache != null) {
                dataCache.data = databaseCache.data;
            }
            AppDatabase.getInstance().getCacheDao().save(databaseCache);
        }
    }

    /**
     * Stores the serialized value under the key; if serialization fails, an empty byte array is
     * saved.
     */
    public static void saveCache(Object value, String key) {
        Cache mCache = new Cache();
        mCache.key = key;
        mCache.data = AppHelpers.serialize(value);
        AppDatabase.getInstance().getCacheDao().save(mCache);
    }

    /**
     * Both passes walk downward, so a removal never shifts an index that is still to be visited.
     * Past toIndex, only elements matching the predicate are removed. From fromIndex up to toIndex
     * - 1, every element is removed. The element at toIndex is always kept. For a, b, c, d, e, f
     * with fromIndex 1 and toIndex 3, e and f are tested, then c and b are removed, leaving a, d
     * and whichever of e and f did not match.
     */
    public static void removeAllInRange(List list, Predicate predicate2, int fromIndex, int toIndex) {
        for (int i = list.size(); --i > toIndex; )
            if (predicate2.apply(list.get(i)))
                list.remove(i);
        for (int i = toIndex; --i >= fromIndex; )
            list.remove(i);
    }

    /**
     * Refuses zero or negative steps, then keeps the direction of the receiver. A descending 10
     * downTo 1 stepped by 3 becomes fromClosedRange(10, 1, -3), which is 10, 7, 4, 1.
     */
    public static final IntProgression step(IntProgression iNumber, final int stepValue) {
        BitmapUtils2.checkNotNullParameter(iNumber, "<this>");
        final int intStep;
        if (stepValue > 0) {
            intStep = 1;
        } else {
            intStep = 0;
        }

        Integer integer = stepValue;
        BitmapUtils2.checkNotNullParameter(integer, "step");
        if (intStep == 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + integer + '.');
        }

        final int currentStep;
        if (iNumber.getStep() > 0) {
            currentStep = stepValue;
        } else {
            currentStep = -stepValue;
        }
        return IntProgression.Companion.fromClosedRange(iNumber.getFirst(), iNumber.getLast(), currentStep);
    }

    /**
     * Joins elements with a comma and a space inside brackets: 1, 2, 3 gives [1, 2, 3], and an
     * empty iterable gives [].
     */
    public static String formatCollection(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean first = true;
        while (iterator.hasNext()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(iterator.next());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Writes the low byte first, the inverse of readLongLE: 513 with maxBytes 2 stores 0x01 and
     * then 0x02. The shift is arithmetic, so any bytes beyond the eighth repeat the sign: 0x00 for
     * non-negative values and 0xff for negative ones.
     */
    public static void writeLongLE(int start, int maxBytes, long value, byte[] buffer) {
        for (int i = 0; i < maxBytes; i++) {
            buffer[start + i] = (byte) (value & 0xff);
            value = value >> 8;
        }
    }

    public static final PlatformHostnameVerifier HELPER = new PlatformHostnameVerifier();

    /**
     * Converts an exclusive end to Kotlin's inclusive one, so toIntRange(0, 5) is 0..4. An end of
     * Integer.MIN_VALUE would wrap to MAX_VALUE when decremented, so it yields the empty range
     * instead.
     */
    public static final IntRange toIntRange(int start, int endExclusive) {
        if (endExclusive > Integer.MIN_VALUE) {
            return new IntRange(start, endExclusive - 1);
        } else {
            return IntRange.Companion.getEMPTY();
        }
    }
}
