/*
 * Static helpers for an Android app, kept in the companion of an abstract lifecycle listener whose
 * instance hooks only print errors. They cover finding and registering the Application, turning
 * play links into local P2P proxy URLs, blurring and downscaling bitmaps, drawing and tiling
 * danmaku caches, danmaku merge and overlap checks, manifest permission checks, and small
 * collection, character and coroutine utilities. Shared state sits in companion fields:
 * `application`, the lazily created `renderScript` and `blurStartTime`. The ActivityHelper
 * singleton's `playLastUrlP2P` links `buildProxyUrl` and `clearProxyUrl`. Most helpers reach the
 * Application through `getApplication`, which falls back to reflection and `setApplication` the
 * first time.
 */
package com.lorretec

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSIllegalArgumentException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.google.common.util.concurrent.ListeningExecutorService
import com.google.common.util.concurrent.MoreExecutors
import com.p2p.P2PClass
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.resumeCancellableWith

abstract class CollectionHelper : LifecycleListener {

    companion object {

        /**
         * Null is ignored; any other throwable has its stack trace printed.
         */
        @JvmStatic
        fun printThrowable(e: Throwable?) {
            e?.printStackTrace()
        }

        @JvmStatic
        fun setApplication(app: Application?) {
            // A null app only logs and returns, so any Application stored earlier stays in place.
            if (app == null) {
                Log.e("Utils", "app is null.")
                return
            }
            // There are three cases. On the first call the app is stored and gets the tracker.
            // When a different app arrives, the tracker moves from the old app to the new one.
            // When the same app arrives again, nothing happens, so the tracker is never registered
            // twice and never sees each callback twice.
            val current = application
            if (current == null) {
                application = app
                app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE)
                // ProcessNameTask(1) runs on ThreadUtils' cached pool, so the caller's thread is
                // not held up by it.
                ThreadUtils.getCachedPool().execute(ProcessNameTask(1))
            } else if (current != app) {
                val tracker = ActivityLifecycleTracker.INSTANCE
                // Activities tracked for the old Application are dropped before the tracker starts
                // receiving callbacks from the new one.
                tracker.activities.clear()
                current.unregisterActivityLifecycleCallbacks(tracker)
                application = app
                app.registerActivityLifecycleCallbacks(tracker)
            }
        }

        @JvmField
        var application: Application? = null

        /**
         * Returns the cached Application when there is one. Otherwise it reads it by reflection
         * from ActivityThread, stores it through `setApplication` (which also registers the
         * lifecycle tracker), and throws NullPointerException if that fails. After that it
         * resolves the process name only to log it. The nested `getApplication()` calls below
         * return the field set here, so they do not recurse.
         */
        @JvmStatic
        fun getApplication(): Application {
            if (application != null) return application!!

            var app: Application? = null
            try {
                val activityThread = Class.forName("android.app.ActivityThread")
                // When the tracker yields no ActivityThread object, `app` stays null and the
                // `setApplication` call below only logs.
                val thread = ActivityLifecycleTracker.getActivityThread()
                if (thread != null) {
                    val appMethod = activityThread.getMethod("getApplication")
                    app = appMethod.invoke(thread) as Application?
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This runs even when reflection failed. A null `app` then leaves `application` unset,
            // and the next check throws.
            setApplication(app)

            if (application == null)
                throw NullPointerException("reflect failed.")

            val builder = StringBuilder()
            var packageName: String? = ""
            try {
                val reader = BufferedReader(
                    FileReader(File("/proc/" + android.os.Process.myPid() + "/cmdline"))
                )
                // /proc/<pid>/cmdline holds NUL-separated arguments. The trim predicate `it <= '
                // '` also removes NUL padding, because NUL sorts below a space. An empty file
                // makes `readLine()` return null, and the resulting exception is caught, which
                // leaves the name empty.
                packageName = reader.readLine().trim { it <= ' ' }
                reader.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // First fallback: ActivityManager's running processes, matched on this pid. A null or
            // empty list, no match, or any exception gives "".
            if (packageName.isNullOrEmpty()) {
                packageName = try {
                    val mActivityManager =
                        getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val runningProcesses = mActivityManager.runningAppProcesses
                    if (runningProcesses == null || runningProcesses.size == 0) ""
                    else {
                        val mypid = android.os.Process.myPid()
                        runningProcesses
                            .firstOrNull { it.pid == mypid && it.processName != null }
                            ?.processName ?: ""
                    }
                } catch (e: Exception) {
                    ""
                }
                // Last fallback: walk mLoadedApk, then mActivityThread, then call getProcessName
                // reflectively. Any failure is printed, and the name stays empty.
                if (packageName.isNullOrEmpty()) {
                    try {
                        val loadedApkField: Field =
                            getApplication().javaClass.getField("mLoadedApk")
                        loadedApkField.isAccessible = true
                        val loadedApk =
                            loadedApkField.get(getApplication())
                        val activityThreadField: Field =
                            loadedApk.javaClass.getDeclaredField("mActivityThread")
                        activityThreadField.isAccessible = true
                        val activityThread = activityThreadField.get(loadedApk)
                        val getProcessName =
                            activityThread.javaClass.getDeclaredMethod("getProcessName")
                        packageName = getProcessName.invoke(activityThread) as String?

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The name only feeds the log line. The returned Application does not depend on it.
            builder.append(packageName)
            builder.append(" reflect app success.")
            Log.i("Utils", builder.toString())
            return application!!
        }

        @JvmStatic
        fun buildProxyUrl(url: String?): String? {
            return if (ActivityHelper.getInstance().getP2p() != null){
                try {
                    val playUrl = URLDecoder.decode(url, "UTF-8");
                    val list = playUrl.split("\\|".toRegex()).toTypedArray();
                    var playUrl2 = list[0].replace("xg://", "ftp://");
                    if (playUrl2.contains("xgplay://"))
                        playUrl2 = list[0].replace("xgplay://", "ftp://");

                    // There are three task cases. With no previous link, the new one is started
                    // and added. With the same link, it is only started again. With a different
                    // link, the old one is paused and deleted before the new one is started and
                    // added. Every task call passes GBK bytes, so the delete uses the same key the
                    // add used.
                    if (TextUtils.isEmpty(ActivityHelper.getInstance().playLastUrlP2P)) {
                        ActivityHelper.getInstance()
                            .getP2p().startTask(playUrl2.toByteArray(charset("GBK")));
                        ActivityHelper.getInstance()
                            .getP2p().addTask(playUrl2.toByteArray(charset("GBK")));
                    } else if (ActivityHelper.getInstance().playLastUrlP2P == playUrl2) {
                        ActivityHelper.getInstance()
                            .getP2p().startTask(playUrl2.toByteArray(charset("GBK")));
                    } else {
                        ActivityHelper.getInstance()
                            .getP2p().pauseTask(ActivityHelper.getInstance().playLastUrlP2P.toByteArray(charset("GBK")));
                        ActivityHelper.getInstance()
                            .getP2p().deleteTask(ActivityHelper.getInstance().playLastUrlP2P.toByteArray(charset("GBK")));
                        ActivityHelper.getInstance()
                            .getP2p().startTask(playUrl2.toByteArray(charset("GBK")));
                        ActivityHelper.getInstance()
                            .getP2p().addTask(playUrl2.toByteArray(charset("GBK")));
                    }
                    // Recorded after the task calls, so the next `buildProxyUrl` or
                    // `clearProxyUrl` compares against the link that is now active.
                    ActivityHelper.getInstance().playLastUrlP2P = playUrl2
                    val playUrlP2P =
                        "http://" + ActivityHelper.getInstance().getP2p().getHost()
                            .toString() + ":" + P2PClass.port + "/" + URLEncoder.encode(
                            Uri.parse(playUrl2).lastPathSegment,
                            "GBK"
                        );
                    playUrlP2P
                } catch (e: Exception) {
                    e.localizedMessage;
                }
            }else {
                ""
            }
        }

        /**
         * Does nothing unless a link was recorded and a P2P client exists. The pause and delete
         * use the recorded link's GBK bytes, matching how `buildProxyUrl` added it.
         */
        @JvmStatic
        fun clearProxyUrl(){
            if (!TextUtils.isEmpty(ActivityHelper.getInstance().playLastUrlP2P) && ActivityHelper.getInstance().getP2p() != null) {
                try {
                    ActivityHelper.getInstance()
                        .getP2p().pauseTask(ActivityHelper.getInstance().playLastUrlP2P.toByteArray(charset("GBK")));
                    ActivityHelper.getInstance()
                        .getP2p().deleteTask(ActivityHelper.getInstance().playLastUrlP2P.toByteArray(charset("GBK")));
                    // After this reset, the next `buildProxyUrl` takes its "no previous link"
                    // branch. If encoding throws first, the recorded link is kept.
                    ActivityHelper.getInstance().playLastUrlP2P =""
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A throwable is never added to itself, since `Throwable.addSuppressed` throws
         * IllegalArgumentException for self-suppression.
         */
        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            if (e !== exception) {
                val sdkInt = PlatformVersion.sdkInt
                // An unknown SDK level (null) is treated as 19 or later and uses the direct call.
                // Older levels go through the reflected method, and the call is skipped when that
                // method is null.
                if (sdkInt == null || sdkInt >= 19) {
                    e.addSuppressed(exception)
                } else {
                    // older platforms: add the suppressed exception through reflection
                    val method = SuppressedMethodHolder.addSuppressedMethod
                    method?.invoke(e, exception)
                }
            }
        }

        // 别名
        @JvmStatic
        fun getComponentAlias(component: ComponentName): String {
            // Keeps the simple class name, removes "Service", turns "MainActivity" into "mitv" and
            // lowercases the result. For example, "com.a.PlayerService" becomes "player", and
            // "com.a.MainActivity" becomes "mitv", the same name that `getSoFile` places in the
            // cache directory.
            var alias = component.className
            alias = alias.substring(alias.lastIndexOf(".") + 1)
            alias = alias.replace("Service", "")
            alias = alias.replace("MainActivity", "mitv")
            return alias.lowercase(Locale.getDefault())
        }

        @JvmStatic
        fun showToast(context: Context, msg:String){
            // On the main thread the toast is shown directly. On another thread it is posted only
            // when the context is an Activity, so any other context off the main thread shows
            // nothing. The application context is used, so the toast does not hold the Activity.
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
            } else if (context is Activity) {
                context.runOnUiThread(Runnable {
                    Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
                })
            }
        }

        @JvmField
        @Volatile
        var renderScript: RenderScript? = null
        /**
         * Start time of the latest `blurBitmap` call, used to compute the elapsed time that is
         * logged and toasted.
         */
        @JvmField
        var blurStartTime: Long = 0

        /**
         * Returns null for a null or recycled bitmap. The RenderScript path blurs the source
         * bitmap in place, scales it to width by height, and recycles the source when the scaled
         * copy is a new object. If no blur intrinsic can be created, a stack blur runs on a
         * mutable copy instead, leaving the source untouched. Both paths use radius max(0, min(10,
         * 20)) = 10.
         */
        @JvmStatic
        fun blurBitmap(context: Context, bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
            blurStartTime = System.currentTimeMillis();
            LogHelper.debug("BlurHelper","脚本模糊");
            if (bitmap == null || bitmap.isRecycled) return null
            // 1.初始化RenderScript
            if (renderScript == null) {
                // Second null check inside the lock, so two threads arriving together still create
                // only one RenderScript.
                synchronized(CollectionHelper::class.java) {
                    if (renderScript == null) {
                        renderScript = RenderScript.create(context.applicationContext)
                    }
                }
            }
            // 2.创建一个Allocation并将bitmap的数据copy给Allocation作为渲染的输入
            val input = Allocation.createFromBitmap(renderScript, bitmap)
            // 3.创建另一个Allocation作为渲染的输出
            val output = Allocation.createTyped(renderScript, input.type)
            // 4.创建模糊效果的ScriptIntrinsicBlur对象的实例
            var scriptIntrinsicBlur: ScriptIntrinsicBlur? = null
            try {
                // Only the "Unsuported element type" error is retried with a U8_4 element. Any
                // other RSIllegalArgumentException leaves the intrinsic null, which leads to the
                // stack-blur fallback.
                scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, input.element)
            } catch (ex: RSIllegalArgumentException) {
                if (ex.message?.contains("Unsuported element type") == true) {
                    scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                }
            }
            if (scriptIntrinsicBlur != null) {
                // 5.设置渲染的模糊程度
                scriptIntrinsicBlur.setRadius(max(0.0f, min(10.0f, 20.0f)));
                // 6.设置模糊算法的输入
                scriptIntrinsicBlur.setInput(input);
                // 7.将输出数据保存到输出内存中
                scriptIntrinsicBlur.forEach(output);
                // 8.将数据copy到bitmap中
                output.copyTo(bitmap);
                // The allocations are destroyed only after `copyTo` has moved the result into the
                // bitmap.
                input.destroy();
                output.destroy();
                // The scaled copy is taken before the blurred source is recycled. At the same size
                // the source itself comes back, and is kept.
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaledBitmap !== bitmap) bitmap.recycle();
                val blurTime = System.currentTimeMillis() - blurStartTime
                // The timing toast appears only while LogHelper logging is enabled. The debug log
                // line is written every time.
                if(LogHelper.enabled.get()) showToast(context,"模糊用时：【${blurTime}ms】")
                LogHelper.debug("BlurHelper","模糊用时：【${blurTime}ms】")
                return scaledBitmap
            } else {
                LogHelper.error("BlurHelper","脚本模糊失败，转fastBlur")
                input.destroy();
                output.destroy();
                // The allocations made from the bitmap are released before falling back. The
                // recycled check stops the copy below from reading a recycled bitmap.
                if (bitmap.isRecycled) return null
                //纯java模糊
                var bitmap2: Bitmap? = bitmap.copy(bitmap.config!!, true)
                // With radius 10, the window spans div = 21 pixels, and divsum = 11. The
                // triangular weights r1 - |i| add up to 11 + 2·(1+…+10) = 121 = divsum², so a
                // channel's weighted sum is at most 255·121 = 30855.
                val radius = max(0.0f, min(10.0f, 20.0f)).toInt()
                if (radius < 1) {
                    bitmap2 = null
                } else {
                    val w = bitmap2!!.width
                    val h = bitmap2.height
                    val pix = IntArray(w * h)
                    bitmap2.getPixels(pix, 0, w, 0, 0, w, h)
                    val wm = w - 1
                    val hm = h - 1
                    val wh = w * h
                    val div = radius + radius + 1
                    val r = IntArray(wh)
                    val g = IntArray(wh)
                    val b = IntArray(wh)
                    var rsum: Int
                    var gsum : Int
                    var bsum : Int
                    var x : Int
                    var y : Int
                    var i: Int
                    var p: Int
                    var yp: Int
                    var yi: Int
                    var yw: Int
                    // Caches clamped neighbour positions. It is sized max(w, h) so the horizontal
                    // pass (columns) and the vertical pass (row offsets) can both reuse it.
                    val vmin = IntArray(max(w, h))
                    val divsum = div + 1 shr 1
                    // The lookup table has 256·121 = 30976 entries, covering every possible sum.
                    // `dv[s] = s / 121` turns a weighted sum back into an average channel value
                    // without dividing per pixel.
                    val dv = IntArray(256 * divsum * divsum)
                    i = 0
                    while (i < 256 * divsum * divsum) {
                        dv[i] = i / (divsum * divsum)
                        i++
                    }
                    yi = 0
                    yw = yi
                    // Ring buffer holding the RGB values of the div pixels currently inside the
                    // window. `stackpointer` marks the centre slot.
                    val stack: Array<IntArray> = Array(div) { IntArray(3) }
                    val r1 = radius + 1
                    var routsum : Int
                    var goutsum : Int
                    var boutsum : Int
                    var rinsum : Int
                    var ginsum : Int
                    var binsum : Int
                    y = 0
                    // Horizontal pass. Each row first fills the window with pixels -radius…radius,
                    // repeating edge pixels. `rsum` is the triangle-weighted sum, `routsum` sums
                    // the centre and left half, and `rinsum` sums the right half.
                    while (y < h) {
                        var stackpointer: Int
                        var stackstart : Int
                        var sir: IntArray
                        var rbs : Int
                        rsum = 0
                        gsum = 0
                        bsum = 0
                        routsum = 0
                        goutsum = 0
                        boutsum = 0
                        rinsum = 0
                        ginsum = 0
                        binsum = 0
                        i = -radius
                        while (i <= radius) {
                            // `min(wm, max(i, 0))` clamps the index into the row, so positions
                            // left of x = 0 repeat pixel 0, and positions past the end repeat the
                            // last pixel.
                            p = pix[yi + min(wm, max(i, 0))]
                            sir = stack[i + radius]
                            sir[0] = p and 0xff0000 shr 16
                            sir[1] = p and 0x00ff00 shr 8
                            sir[2] = p and 0x0000ff
                            rbs = r1 - abs(i)
                            rsum += sir[0] * rbs
                            gsum += sir[1] * rbs
                            bsum += sir[2] * rbs
                            if (i > 0) {
                                rinsum += sir[0]
                                ginsum += sir[1]
                                binsum += sir[2]
                            } else {
                                routsum += sir[0]
                                goutsum += sir[1]
                                boutsum += sir[2]
                            }
                            i++
                        }
                        stackpointer = radius
                        x = 0
                        while (x < w) {
                            // Results go into separate r, g and b arrays rather than `pix`, so the
                            // vertical pass reads horizontally blurred values while `pix` still
                            // holds the original alpha.
                            r[yi] = dv[rsum]
                            g[yi] = dv[gsum]
                            b[yi] = dv[bsum]
                            // Moving one pixel right lowers every left-half weight by one, so the
                            // whole left-half sum is subtracted.
                            rsum -= routsum
                            gsum -= goutsum
                            bsum -= boutsum
                            // (stackpointer - radius + div) % div is the oldest slot, the leftmost
                            // pixel. It is dropped from the out-sum and then refilled with the
                            // pixel entering on the right.
                            stackstart = stackpointer - radius + div
                            sir = stack[stackstart % div]
                            routsum -= sir[0]
                            goutsum -= sir[1]
                            boutsum -= sir[2]
                            if (y == 0) {
                                // Computed only on the first row, because it depends on x alone.
                                // For example, with w = 100 and x = 95, min(106, 99) = 99, so the
                                // right edge pixel repeats.
                                vmin[x] = min(x + radius + 1, wm)
                            }
                            p = pix[yw + vmin[x]]
                            sir[0] = p and 0xff0000 shr 16
                            sir[1] = p and 0x00ff00 shr 8
                            sir[2] = p and 0x0000ff
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                            rsum += rinsum
                            gsum += ginsum
                            bsum += binsum
                            // The pointer advances to the new centre. That slot moves from the
                            // in-sum to the out-sum, keeping the half sums in step with the
                            // triangle weights.
                            stackpointer = (stackpointer + 1) % div
                            sir = stack[stackpointer % div]
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                            rinsum -= sir[0]
                            ginsum -= sir[1]
                            binsum -= sir[2]
                            ++yi
                            ++x
                        }
                        // `yw` jumps to the start of the next row. `yi` was incremented once per
                        // pixel, so it already points there too.
                        yw += w
                        ++y
                    }
                    x = 0
                    // Vertical pass over each column. It mirrors the horizontal pass but reads the
                    // r, g and b arrays and writes finished pixels back into `pix`.
                    while (x < w) {
                        var rbs: Int
                        var sir: IntArray
                        var stackstart: Int
                        var stackpointer: Int
                        rsum = 0
                        gsum = 0
                        bsum = 0
                        routsum = 0
                        goutsum = 0
                        boutsum = 0
                        rinsum = 0
                        ginsum = 0
                        binsum = 0
                        // `yp` starts radius rows above the top, and `max(0, yp)` clamps it to row
                        // 0, repeating the top edge. Priming stops moving down once i reaches hm.
                        yp = -radius * w
                        i = -radius
                        while (i <= radius) {
                            yi = max(0, yp) + x
                            sir = stack[i + radius]
                            sir[0] = r[yi]
                            sir[1] = g[yi]
                            sir[2] = b[yi]
                            rbs = r1 - abs(i)
                            rsum += r[yi] * rbs
                            gsum += g[yi] * rbs
                            bsum += b[yi] * rbs
                            if (i > 0) {
                                rinsum += sir[0]
                                ginsum += sir[1]
                                binsum += sir[2]
                            } else {
                                routsum += sir[0]
                                goutsum += sir[1]
                                boutsum += sir[2]
                            }
                            if (i < hm) {
                                yp += w
                            }
                            i++
                        }
                        yi = x
                        stackpointer = radius
                        y = 0
                        while (y < h) {
                            // The mask keeps the original alpha byte. Only RGB is replaced with
                            // the averaged values.
                            pix[yi] = -0x1000000 and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                            rsum -= routsum
                            gsum -= goutsum
                            bsum -= boutsum
                            stackstart = stackpointer - radius + div
                            sir = stack[stackstart % div]
                            routsum -= sir[0]
                            goutsum -= sir[1]
                            boutsum -= sir[2]
                            if (x == 0) {
                                // Stores a row offset, not a row index. For example, with h = 50,
                                // w = 40 and y = 45, min(56, 49)·40 = 1960.
                                vmin[y] = min(y + r1, hm) * w
                            }
                            p = x + vmin[y]
                            sir[0] = r[p]
                            sir[1] = g[p]
                            sir[2] = b[p]
                            rinsum += sir[0]
                            ginsum += sir[1]
                            binsum += sir[2]
                            rsum += rinsum
                            gsum += ginsum
                            bsum += binsum
                            stackpointer = (stackpointer + 1) % div
                            // `stackpointer` has just been reduced modulo div, so it indexes the
                            // ring buffer directly.
                            sir = stack[stackpointer]
                            routsum += sir[0]
                            goutsum += sir[1]
                            boutsum += sir[2]
                            rinsum -= sir[0]
                            ginsum -= sir[1]
                            binsum -= sir[2]
                            yi += w
                            y++
                        }
                        x++
                    }
                    // Writes the blurred pixels into the mutable copy, never into the source
                    // bitmap.
                    bitmap2.setPixels(pix, 0, w, 0, 0, w, h)
                }
                val frameBitmap = bitmap2
                // A null copy (from the radius < 1 branch) or a recycled one gives a null result.
                if (frameBitmap == null || frameBitmap.isRecycled) {
                    return null
                }
                val fb = Bitmap.createScaledBitmap(frameBitmap, width, height, true);
                val blurTime = System.currentTimeMillis() - blurStartTime
                if(LogHelper.enabled.get()) showToast(context,"模糊用时：【${blurTime}ms】")
                LogHelper.debug("BlurHelper","模糊用时：【${blurTime}ms】")
                return fb
            }
        }

        /**
         * Returns a hash table capacity that holds `expectedSize` entries at load factor 0.75.
         * Sizes 0 to 2 return size + 1. From 3 it returns ceil(size / 0.75): 3 gives 4, 12 gives
         * 16, and 100 gives 134. From 1073741824 upward it returns Int.MAX_VALUE. A negative size
         * is passed to `checkNonNegative`.
         */
        @JvmStatic
        fun calculateHashCapacity(expectedSize: Int): Int {
            return if (expectedSize < 3) {
                PreconditionHelper.checkNonNegative(expectedSize, "expectedSize")
                expectedSize + 1
            } else if (expectedSize < Int.MAX_VALUE / 2 + 1) {
                ceil(expectedSize / /*loadFactor*/0.75).toInt()
            } else {
                Int.MAX_VALUE
            }
        }

        /**
         * Returns filesDir/so and creates the directory when it does not exist yet. Each call goes
         * through `getApplication`.
         */
        @JvmStatic
        fun getSoDir(): File {
            val soDir =
                File(getApplication().filesDir.toString() + File.separator.toString() + "so")
            if (!soDir.exists()) soDir.mkdirs()
            return soDir
        }

        /**
         * An http(s) name maps to its URL's last path segment inside the so directory, so
         * ".../x/libfoo.so" becomes so/libfoo.so. The name "mitv" maps to libmitv.so in the cache
         * directory. Any other name, such as "foo", becomes so/libfoo.so.
         */
        @JvmStatic
        fun getSoFile(soName: String): File {
            if (soName.startsWith("http")) {
                return File(
                    getSoDir(),
                    Uri.parse(soName).lastPathSegment
                )
            }
            return File(
                if ("mitv" == soName) getApplication().cacheDir else getSoDir(),
                "lib$soName.so"
            )
        }

        /**
         * Two shared ExecutorMode instances, built once with arguments 0 and 1.
         */
        @JvmField
        val executorZero = ExecutorMode(0)

        @JvmField
        val executorOne = ExecutorMode(1)

        /**
         * `permissions` maps each permission declared in the manifest to its maxSdkVersion, with
         * null meaning no limit. An undeclared permission throws IllegalStateException. A null
         * limit passes. A limit below `maxSdkVersionRequired` throws IllegalArgumentException.
         */
        @JvmStatic
        fun checkManifestPermission(
            permissions: HashMap<String, Int>,
            perm: String,
            maxSdkVersionRequired: Int,
        ) {
            if (!permissions.containsKey(perm)) {
                throw java.lang.IllegalStateException("Please register permissions in the AndroidManifest.xml file <uses-permission android:name=\"$perm\" />")
            }

            val maxSdkVersion = permissions[perm]
                ?: return

            if (maxSdkVersion < maxSdkVersionRequired) {
                val message = StringBuilder()
                    .append("The AndroidManifest.xml file <uses-permission android:name=\"")
                    .append(perm)
                    .append("\" android:maxSdkVersion=\"")
                    .append(maxSdkVersion)
                    .append("\" /> ")
                    .append("does not meet the requirements, ")
                // Int.MAX_VALUE as the requirement means no limit is allowed at all, so the
                // message asks for the attribute to be removed. For example, a declared limit of
                // 32 fails that way, while a declared 28 against a required 29 reports the
                // minimum.
                if (maxSdkVersionRequired != Int.MAX_VALUE) {
                    message
                        .append("the minimum requirement for maxSdkVersion is ")
                        .append(maxSdkVersionRequired)
                } else {
                    message
                        .append("please delete the android:maxSdkVersion=\"")
                        .append(maxSdkVersion)
                        .append("\" attribute")
                }
                throw java.lang.IllegalArgumentException(message.toString())
            }
        }

        /**
         * Draws one danmaku item into a bitmap held by `cache`, creating the cache when it is
         * null. It reuses the bitmap when it is large enough and otherwise replaces it. It then
         * records the byte size, draws the item at (0, 0), and, when tiling is enabled and the
         * bitmap exceeds the maximum cache size, copies it into a grid of tile bitmaps.
         */
        @JvmStatic
        fun drawIntoCache(
            matcher: DanmakuItem,
            pathLayout: DanmakuDisplayer,
            cache: ImageCache?,
        ): ImageCache {
            val resultCache: ImageCache = cache ?: ImageCache()

            // Paint sizes are rounded up, so a width of 120.3 needs 121 pixels.
            val outputWidth = ceil(matcher.paintWidth.toDouble()).toInt()
            val outputHeightInt = ceil(matcher.paintHeight.toDouble()).toInt()
            val displayDensity = pathLayout.densityDpi

            val holder = resultCache.cache
            val bitmap = holder.bitmap
            // Reuse requires both dimensions to fit. For example, an existing 200×50 bitmap can
            // hold a 121×40 item, and then stays 200×50.
            if (outputWidth <= holder.width &&
                outputHeightInt <= holder.height &&
                bitmap != null) {
                // Clears the previous item to fully transparent before the new one is drawn over
                // it.
                bitmap.eraseColor(0)
                holder.canvas.setBitmap(holder.bitmap)
                holder.recycleTiles()
            } else {
                if (holder.bitmap != null) {
                    // Fields are cleared before the old bitmap is recycled, all under the holder's
                    // lock, so a reader that synchronizes on the holder never finds a recycled
                    // bitmap still attached.
                    synchronized(holder) {
                        val oldBitmap: Bitmap? = holder.bitmap
                        holder.bitmap = null
                        holder.height = 0
                        holder.width = 0
                        oldBitmap?.recycle()
                        holder.recycleTiles()
                    }
                }
                holder.width = outputWidth
                holder.height = outputHeightInt
                val newBitmap = BitmapUtils2.createBitmap(outputWidth, outputHeightInt, Bitmap.Config.ARGB_8888)
                holder.bitmap = newBitmap
                // Density is applied only when the displayer reports a positive value. Otherwise
                // the bitmap's default is left.
                if (displayDensity > 0) {
                    holder.density = displayDensity
                    newBitmap.density = displayDensity
                }
                val holderCanvas = holder.canvas
                if (holderCanvas == null) {
                    val newCanvas = Canvas(holder.bitmap)
                    holder.canvas = newCanvas
                    newCanvas.density = displayDensity
                } else {
                    holderCanvas.setBitmap(holder.bitmap)
                }
            }

            val rowBytes = holder.bitmap.rowBytes
            // Size in bytes is rows times row stride. For example, 40 rows of 484 bytes give
            // 19360.
            resultCache.size = holder.bitmap.height * rowBytes

            val drawHolder = resultCache.getCache()
            if (drawHolder != null) {
                pathLayout.drawDanmaku(matcher, drawHolder.canvas, 0.0f, 0.0f, true)
                if (pathLayout.tileEnabled) {

                    val tileWidth = pathLayout.width
                    val tileHeight = pathLayout.height
                    val maxTileWidth = pathLayout.maxCacheWidth
                    val maxTileHeight = pathLayout.maxCacheHeight

                    drawHolder.recycleTiles()
                    val width = drawHolder.width
                    // Tiles are built only when the bitmap exists, has positive size, and is wider
                    // or taller than the maximum cache size.
                    if (width > 0 && drawHolder.height > 0 && drawHolder.bitmap != null && (width > maxTileWidth || drawHolder.height > maxTileHeight)) {
                        val validTileWidth = min(maxTileWidth, tileWidth)
                        val validTileHeight = min(maxTileHeight, tileHeight)
                        // Column and row counts are the ceiling of size over tile size. For
                        // example, a width of 3000 with 1280-pixel tiles gives 2 + 1 = 3 columns
                        // of 3000 / 3 = 1000 pixels each.
                        val columns : Int = drawHolder.width / validTileWidth + if (drawHolder.width % validTileWidth == 0) 0 else 1
                        val rows : Int = drawHolder.height / validTileHeight + if (drawHolder.height % validTileHeight == 0) 0 else 1
                        val baseTileWidth : Int = drawHolder.width / columns
                        val baseTileHeight : Int = drawHolder.height / rows
                        val tileRects: Array<Array<Bitmap?>> = Array(rows) { arrayOfNulls<Bitmap>(columns) }
                        if (drawHolder.canvas == null) {
                            val newCanvas = Canvas()
                            drawHolder.canvas = newCanvas
                            if (drawHolder.density > 0) {
                                newCanvas.density = drawHolder.density
                            }
                        }
                        val sourceRect = Rect()
                        val destRect = Rect()

                        for (r in 0 until rows) {
                            for (c in 0 until columns) {
                                val tile = BitmapUtils2.createBitmap(baseTileWidth, baseTileHeight, Bitmap.Config.ARGB_8888)
                                tileRects[r][c] = tile
                                if (drawHolder.density > 0) {
                                    tile.density = drawHolder.density
                                }
                                // The holder's canvas is pointed at each tile in turn to copy that
                                // region of the full bitmap.
                                drawHolder.canvas.setBitmap(tile)
                                val x : Int = c * baseTileWidth
                                val y : Int = r * baseTileHeight
                                sourceRect.set(x, y, x + baseTileWidth, y + baseTileHeight)
                                destRect.set(0, 0, tile.width, tile.height)
                                drawHolder.canvas.drawBitmap(drawHolder.bitmap, sourceRect, destRect, null)
                            }
                        }

                        // The canvas is pointed back at the full bitmap, so later drawing through
                        // the holder lands there and not on the last tile.
                        drawHolder.canvas.setBitmap(drawHolder.bitmap)
                        drawHolder.tiles = tileRects
                    }
                }
            }
            return resultCache
        }

        /**
         * Each argument is either a permission name or a group name such as "CAMERA", which
         * expands to that group's array. An argument counts as found when at least one of its
         * permissions is requested in the manifest. Any argument with none found, including a null
         * one, makes the result false. On Android M and later, every found permission must also be
         * granted at runtime. Below M, being declared is enough.
         */
        @JvmStatic
        fun checkPermissions(vararg permissions: String?): Boolean {
            val rightPermissions = ArrayList<String>()
            val wrongPermissions = ArrayList<String?>()
            val packageName = getApplication().packageName
            val pm = getApplication().packageManager
            var pi: PackageInfo? = null
            try {
                pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // If the package info cannot be read, the requested list is empty, so every argument
            // counts as missing and the result is false.
            val ret: List<String> = pi?.requestedPermissions?.toList() ?: emptyList()

            var permission: Array<out String?>
            var value: String?
            var length: Int
            var foundOne: Boolean

            for (curPermission in permissions) {
                permission = if (curPermission == null) emptyArray<String>() else arrayOf(curPermission)
                value = curPermission
                when (value) {
                    "CALENDAR" -> {
                        permission = PermissionGroups.CALENDAR
                    }
                    "CAMERA" -> {
                        permission = PermissionGroups.CAMERA
                    }
                    "CONTACTS" -> {
                        permission = PermissionGroups.CONTACTS
                    }
                    "LOCATION" -> {
                        permission = PermissionGroups.LOCATION
                    }
                    "MICROPHONE" -> {
                        permission = PermissionGroups.MICROPHONE
                    }
                    "PHONE" -> {
                        // "PHONE" picks the PHONE_BELOW_O array before Android O and the PHONE
                        // array from O on.
                        permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) (
                                PermissionGroups.PHONE_BELOW_O
                                ) else PermissionGroups.PHONE
                    }
                    "SENSORS" -> {
                        permission = PermissionGroups.SENSORS
                    }
                    "SMS" -> {
                        permission = PermissionGroups.SMS
                    }
                    "STORAGE" -> {
                        permission = PermissionGroups.STORAGE
                    }
                    "ACTIVITY_RECOGNITION" -> {
                        permission = PermissionGroups.ACTIVITY_RECOGNITION
                    }
                }
                foundOne = false
                length = permission.size
                for (i in 0 until length) {
                    if (ret.contains(permission[i])) {
                        rightPermissions.add(permission[i]!!)
                        foundOne = true
                    }
                }
                if (!foundOne) {
                    wrongPermissions.add(curPermission)
                    Log.e(
                        "PermissionUtils",
                        "U should add the permission of $curPermission in manifest."
                    )
                }
            }

            val result: Pair<List<String>, List<String?>> = Pair.create(rightPermissions, wrongPermissions)

            // Any unmatched argument fails the check before runtime grants are looked at.
            if (!result.second.isEmpty()) return false
            for (perItem in result.first) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(getApplication(), perItem) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
            return true

        }

        @JvmStatic
        fun setTextWithLines(matcher: DanmakuItem, text: String) {
            // The text is stored trimmed. It is split into `lines` only when it contains the
            // two-character sequence "/n" (a slash and an n, not a newline) and the split gives
            // more than one part. For example, "a/nb" gives ["a", "b"]. Otherwise, existing
            // `lines` are left as they are.
            matcher.text = text.trim { it <= ' ' }
            if (!TextUtils.isEmpty(text) && text.contains(
                    "/n"
                )
            ) {
                val list = matcher.text.toString()
                    .split(Regex("/n"), 0)
                if (list.size > 1) {
                    matcher.lines = list.toTypedArray()
                }
            }
        }

        @JvmStatic
        fun containsAll(self: Collection<*>, c: Collection<*>): Boolean {
            // True for an empty `c`. Each element is looked up with `in`, so duplicates are
            // checked again each time.
            for (item in c) if (item !in self) return false
            return true
        }

        @JvmStatic
        fun mapToString(map: Map<*, *>): String {
            val size = map.size
            PreconditionHelper.checkNonNegative(size, "size")
            // Reserves about 8 characters per entry, capped at 2^30. For example, 3 entries
            // reserve 24. The output looks like "{a=1, b=2}", and an empty map gives "{}".
            val result = StringBuilder(min(size.toLong() * 8, 1073741824L).toInt())
            result.append('{')
            var start = true
            for ((key, value) in map.entries) {
                if (!start) result.append(", ")
                result.append(key).append('=').append(value)
                start = false
            }
            result.append('}')
            return result.toString()
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity?){
            // A null activity is ignored. The keyboard is hidden using the window token of the
            // decor view's root, and any exception is only printed.
            if (activity == null) return
            val view: View? = activity.window.decorView.rootView
            try {
                val inputMethodManager: InputMethodManager? = view!!.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Renders the view, with its background and optionally a status-bar strip, into a bitmap
         * at 1/8 scale. For example, a 1080×1920 view gives a 135×240 bitmap. It returns null for
         * a view with zero size or when allocation runs out of memory. No blur is applied here.
         */
        @JvmStatic
        fun captureBlurredBitmap(originView: View, addStatusBar: Boolean, maxWidth: Int, maxHeight: Int): Bitmap? {
            if (originView.width <= 0 || originView.height <= 0) {
                LogHelper.errorMessage("getViewBitmap  >>  宽或者高为空")
                return null
            }
            val scale = 0.125f
            val statusBarHeight: Int = BarUtils.getStatusBarHeight()
            LogHelper.debug("BasePopup","模糊原始图像分辨率 [" + originView.width + " x " + originView.height + "]")
            var viewBitmap: Bitmap = try {
                // 尝试创建Bitmap(这里很容易发生OOM, 所以catch异常)
                Bitmap.createBitmap((originView.width * scale).toInt(), (originView.height * scale).toInt(), Bitmap.Config.ARGB_8888)
            } catch (error: OutOfMemoryError) {
                System.gc()
                return null
            }

            // The canvas matrix scales everything drawn afterwards by 0.125, so full-size view
            // coordinates land correctly in the small bitmap.
            val canvas = Canvas(viewBitmap)
            val matrix = Matrix()
            matrix.preScale(scale, scale)
            canvas.setMatrix(matrix)
            val background = originView.background
            if (background == null) {
                canvas.drawColor(Color.parseColor("#FAFAFA"))
            } else {
                background.draw(canvas)
            }
            // The strip is drawn after the background but before the view, using the Activity
            // window's status bar colour across the top `statusBarHeight` pixels.
            if (addStatusBar && statusBarHeight > 0 && originView.context is Activity) {
                val statusBarColor: Int = (originView.context as Activity).window.statusBarColor
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = statusBarColor
                canvas.drawRect(Rect(0, 0, originView.width, statusBarHeight), paint)
            }
            originView.draw(canvas)
            LogHelper.debug("BasePopup","模糊缩放图像分辨率 [" + viewBitmap.width + " x " + viewBitmap.height + "]")

            // 将Bitmap裁剪指定大小
            if (maxWidth > 0 || maxHeight > 0) {
                // `maxWidth` and `maxHeight`, scaled by 1/8, are used as the left and top offsets
                // of the crop. For example, a maxHeight of 160 removes the top 20 rows, leaving
                // 240 - 20 = 220. If cropping throws, the uncropped bitmap is returned.
                val x = (maxWidth * scale).toInt()
                val y = (maxHeight * scale).toInt()
                try {
                    viewBitmap = Bitmap.createBitmap(viewBitmap, x, y, viewBitmap.width - x, viewBitmap.height - y, null, false)
                } catch (throwable: java.lang.Exception) {
                    System.gc()
                }
            }
            return viewBitmap
        }

        @JvmStatic
        fun isCollectionEmpty(collection: Collection<*>?): Boolean {
            return collection == null || collection.isEmpty()
        }

        @JvmStatic
        fun isSameText(first: DanmakuItem, second: DanmakuItem): Boolean {
            if (first === second) {
                return false
            }
            // Identical references, including both texts being null, count as the same. Otherwise
            // the texts are compared with `==`, and a null first text gives false.
            val text = first.text
            val otherText = second.text
            if (text === otherText) {
                return true
            }
            return text != null && text == otherText
        }

        /**
         * A later item merges with the displayed one only if both have the same type and the
         * displayed one has not timed out. A gap of zero or less always merges. A positive gap
         * below `mergingThreshold`, with neither item outside, merges for types 5 and 4, or when
         * the items overlap either at `matchSequenceDuration` or at the displayed item's end time.
         * For example, times 1000 and 1300 with a threshold of 500 give a gap of 300, which goes
         * on to these checks.
         */
        @JvmStatic
        fun shouldMergeSegments(pathLayout: DanmakuDisplayer, displaySegment: DanmakuItem, nextSegment: DanmakuItem, mergingThreshold: Long, matchSequenceDuration :Long): Boolean {
            if (displaySegment.getType() != nextSegment.getType()) {
                return false
            }
            if (displaySegment.isTimeOut()) {
                return false
            }
            val gap : Long = nextSegment.getTime().minus(displaySegment.getTime())
            if (gap <= 0){
                return true
            }else if(abs(gap) < mergingThreshold && !displaySegment.isOutside() && !nextSegment.isOutside()){
                if (nextSegment.getType() == 5 || nextSegment.getType() == 4){
                    return true
                }
                if (isOverlapping(pathLayout, displaySegment, nextSegment, matchSequenceDuration) || isOverlapping(pathLayout, displaySegment, nextSegment, displaySegment.getTime() + displaySegment.duration.value)){
                    return true
                }
            }
            return false
        }

        /**
         * Compares the two items' rects at the given time. Either rect being null, or different
         * types, gives false. Type 1 overlaps when the next item's element 0 is below the
         * displayed item's element 2. Type 6 overlaps when the next item's element 2 is above the
         * displayed item's element 0. Any other type gives false.
         */
        @JvmStatic
        fun isOverlapping(pathLayout: DanmakuDisplayer, displaySegment: DanmakuItem, nextSegment: DanmakuItem, matchSequenceDuration :Long): Boolean {
            val xOffsets1 = displaySegment.getRectAtTime(pathLayout, matchSequenceDuration)
            val xOffsets2 = nextSegment.getRectAtTime(pathLayout, matchSequenceDuration)
            if (xOffsets1 == null || xOffsets2 == null) return false
            val period = displaySegment.getType()
            if (period != nextSegment.getType()) return false
            var overlapping = false
            if (period == 1) {
                overlapping = xOffsets2[0] < xOffsets1[2]
            } else if (period == 6) {
                overlapping = xOffsets2[2] > xOffsets1[0]
            }
            return overlapping
        }

        @JvmStatic
        fun disableClickTemporarily(view: View?) {
            // The view must not be null. `Handler()` binds to the calling thread's Looper, so this
            // must run on a thread that has one, such as the main thread. Clicks are re-enabled
            // 500 ms later.
            view!!.isClickable = false
            Handler().postDelayed({ view.isClickable = true }, 500)
        }

        @JvmStatic
        fun charEqualsIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            if (a == b) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperA: Char = a.uppercaseChar()
            val upperB: Char = b.uppercaseChar()
            // After uppercasing, the values are also compared in lowercase, because some
            // characters only match once both case mappings have been applied.
            return upperA == upperB || upperA.lowercaseChar() == upperB.lowercaseChar()
        }

        @JvmStatic
        fun isWhitespaceOrSpace(c: Char): Boolean {
            // `isSpaceChar` adds Unicode space characters that `isWhitespace` leaves out, such as
            // the no-break space U+00A0.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun equalsNullSafe(s1: Any?, s2: Any?): Boolean {
            // Both null gives true, exactly one null gives false, and otherwise `equals` decides.
            return s1 === s2 || (s1 != null && s1 == s2)
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts radixes 2 through 36 inclusive. For example, 37 or 1 throws
            // IllegalArgumentException.
            if (!IntRange(2, 36).contains(radix)) {
                throw java.lang.IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun wrapExecutor(executor: ExecutorService): ListeningExecutorService {
            // An executor that is already listening is returned as is. In the scheduled branch,
            // the smart cast makes Guava's ScheduledExecutorService overload of
            // `listeningDecorator` apply, so that branch returns a listening scheduled executor.
            return when (executor) {
                is ListeningExecutorService -> {
                    executor
                }
                is ScheduledExecutorService -> {
                    MoreExecutors.listeningDecorator(executor)
                }
                else -> {
                    MoreExecutors.listeningDecorator(executor)
                }
            }
        }

        @JvmStatic
        fun keyOrNull(entry: Map.Entry<*, *>?): Any? {
            // Null entry gives null. Otherwise it returns the entry's key, which may itself be
            // null.
            return entry?.key
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun invokeOnJobCompletion(job: Job, onCancelling: Boolean, handler: ChildContinuationBase, i: Int): DisposableHandle {
            var onCancelling0 = onCancelling
            // `i` is a bit mask. Bit 1 forces `onCancelling` to false, and bit 2 sets
            // `invokeImmediately`. For example, i = 3 gives onCancelling false and
            // invokeImmediately true, while i = 0 keeps the argument and gives invokeImmediately
            // false.
            if (i and 1 != 0) {
                onCancelling0 = false
            }
            val invokeImmediately = i and 2 != 0
            return job.invokeOnCompletion(onCancelling0, invokeImmediately) { handler.invoke(it) }
        }

        /**
         * A CompletedExceptionally state becomes Result.failure of its cause. Any other value,
         * null included, is returned unchanged.
         */
        @JvmStatic
        fun toResult(value: Any?): Any? =
            when (value) {
                is CompletedExceptionally -> Result.failure<Any?>(value.cause)
                else -> value
            }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun startCoroutineSafely(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>) {
            try {
                // The coroutine is created without interception and then wrapped by the context's
                // interceptor, so `resumeCancellableWith` starts it through the dispatcher and
                // respects cancellation.
                val intercepted = (
                    block.createCoroutineUnintercepted(receiver, completion)
                ).intercepted()
                intercepted.resumeCancellableWith(Result.success(Unit))
            } catch (e: Throwable) {
                // A throwable from creating or starting the coroutine on this thread is sent to
                // `completion` as a failure instead of propagating to the caller.
                completion.resumeWith(Result.failure(e))
            }
        }

    }

    /**
     * Overridable hook that does nothing unless a subclass overrides it.
     */
    open fun initImageLoader(context: Context, glideOptions: Glide, imageOptions: Registry) {}

    override fun onEvent(qw: CallResult) {}

    /**
     * The error carried by the callback argument is handed to `printThrowable`, which ignores
     * null.
     */
    override fun onError(qw: CallResult) {
        printThrowable(qw.error)
    }

    override fun onStop() {}

}
