/*
 * Groups static helpers in one companion object: iterator and collection utilities, file reading
 * and deletion, AES decryption of hex or Base64 text, screen and touch geometry, SDK checks, byte
 * and time formatting, JSON loading from stored strings, coroutine resumption and system-property
 * parsing. Most helpers stand alone. The shared paths are readFileFully closing through
 * closeQuietly, decryptAesHex decoding through hexToBytes, cast boxing through javaObjectType,
 * isTouchNearEdge measuring through getFullScreenWidth and getNavigationBarHeight, and
 * systemPropInt delegating to systemProp. getDownloadSpeed keeps state between calls in
 * lastSampleTime and lastRxBytes, so each result depends on the previous call.
 */
package com.lorretec

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.net.TrafficStats
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.MotionEvent
import android.view.WindowManager
import androidx.collection.LruCache
import com.google.common.collect.Iterators
import com.google.common.collect.PeekingIterator
import com.google.common.primitives.Ints
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.TypeIntrinsics
import kotlin.reflect.KClass
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

abstract class CollectionUtils {

    /**
     * Subclasses expose their contents as a map; none of the companion helpers call it.
     */
    abstract fun asMap(): Map<*, *>

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // A null closeable is accepted, so callers in finally blocks need no check of their
            // own.
            if (closeable == null) {
                return
            }
            // Any Throwable from close is swallowed, so a close failure never replaces an
            // exception already propagating.
            try {
                closeable.close()
            } catch (ignored: Throwable) {
            }
        }

        /**
         * AES/CBC/PKCS7Padding 解密十六进制密文
         */
        @JvmStatic
        fun decryptAesHex(data: String, key: String, iv: String): String? {
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                // Key and IV are the raw bytes of the strings in the default charset, so the key
                // must encode to 16, 24 or 32 bytes and the IV to 16; otherwise init throws and
                // the method returns null.
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
                // The hex text goes through hexToBytes first, and the plaintext is decoded with
                // the default charset.
                return String(cipher.doFinal(hexToBytes(data)))
            } catch (e: Exception) {
                // Any failure, such as bad padding, a wrong key or an unknown transformation, is
                // printed and reported as null instead of being thrown.
                e.printStackTrace()
                return null
            }
        }

        /**
         * AES/CBC/PKCS5Padding 解密 Base64 密文，密钥必须为 16 位
         */
        @JvmStatic
        fun decryptAesBase64(data: String?, key: String?): String {
            // Null or empty input returns "" before any cipher work.
            if (isNullOrEmpty(data)) {
                return ""
            }
            // Only a key of exactly 16 characters is used; any other key falls through to the
            // final return of "".
            if (!isNullOrEmpty(key) && key!!.length == 16) {
                try {
                    val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
                    // The same constant IV is used on every call, so only data encrypted with that
                    // IV decrypts correctly.
                    val ivSpec = IvParameterSpec("12645678ab345678".toByteArray(Charsets.UTF_8))
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                    // Invalid Base64, a wrong key or bad padding all end in the catch block, so
                    // callers get "" for both failure and empty plaintext.
                    val decrypted = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP))
                    return String(decrypted, Charsets.UTF_8)
                } catch (e: Exception) {
                    return ""
                }
            }
            return ""
        }

        @JvmStatic
        fun <T> addAll(collection: MutableCollection<T>, iterator: Iterator<T>): Boolean {
            // Each add result is ORed in, so the method returns true if at least one add changed
            // the collection; for example, adding 1, 1 to an empty set returns true. The iterator
            // is always drained.
            var changed = false
            while (iterator.hasNext()) {
                changed = changed or collection.add(iterator.next())
            }
            return changed
        }

        @JvmStatic
        fun cast(kClass: KClass<*>, value: Any?) {
            // The KClass must be a ClassReference; any other implementation fails on this cast
            // before the instance check.
            val jClass = (kClass as ClassReference).jClass
            // Classes listed in functionClassArity are checked as functions of that arity. All
            // others use Class.isInstance, with primitives boxed first so that Int::class accepts
            // a java.lang.Integer. A null value fails isInstance.
            val arity = JavaClassReference.functionClassArity[jClass] as Int?
            val isInstance = if (arity != null) {
                TypeIntrinsics.isFunctionOfArity(value, arity)
            } else {
                (if (jClass.isPrimitive) javaObjectType(jClass.kotlin) else jClass).isInstance(value)
            }
            if (!isInstance) {
                val builder = StringBuilder("Value cannot be cast to ")
                var name: String? = null
                // Anonymous and local classes leave name null, so the message ends in "null".
                if (!jClass.isAnonymousClass && !jClass.isLocalClass) {
                    val fqNames = JavaClassReference.classFqNames
                    // A primitive component type uses its mapped name followed by "Array". Every
                    // other array, and any primitive without a mapping, is reported as
                    // kotlin.Array.
                    if (jClass.isArray) {
                        val componentType = jClass.componentType
                        if (componentType.isPrimitive) {
                            val primitiveName = fqNames[componentType.name] as String?
                            if (primitiveName != null) {
                                name = primitiveName + "Array"
                            }
                        }
                        if (name == null) {
                            name = "kotlin.Array"
                        }
                    } else {
                        // Without a mapped name, the Java canonical name is used.
                        name = fqNames[jClass.name] as String?
                        if (name == null) {
                            name = jClass.canonicalName
                        }
                    }
                }
                throw ClassCastException(builder.append(name).toString())
            }
        }

        @JvmStatic
        fun checkNoOverflow(condition: Boolean, methodName: String, a: Int, b: Int) {
            // For example, a false condition with "checkedAdd", 2147483647, 1 throws "overflow:
            // checkedAdd(2147483647, 1)".
            if (!condition) {
                throw ArithmeticException(
                    StringBuilder("overflow: ").append(methodName).append("(").append(a).append(", ").append(b).append(")").toString()
                )
            }
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, array: Array<Any?>) {
            // Only the first count slots are checked, and the message names the first null index
            // found. A count larger than the array throws ArrayIndexOutOfBoundsException.
            for (i in 0 until count) {
                if (array[i] == null) {
                    throw NullPointerException("at index " + i)
                }
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Long, name: String) {
            // Zero passes; only strictly negative values are rejected.
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        @JvmStatic
        fun clear(iterator: MutableIterator<*>) {
            // next must come before each remove, as the Iterator contract requires. The backing
            // collection is emptied through its iterator, so iterators without remove throw
            // UnsupportedOperationException.
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        }

        @JvmStatic
        fun contains(iterator: Iterator<*>, element: Any?): Boolean {
            // Null is searched separately so equals is never called on null. In the other branch,
            // element.equals decides each match. The iterator is consumed up to the match, or
            // fully when nothing matches.
            if (element == null) {
                while (iterator.hasNext()) {
                    if (iterator.next() == null) {
                        return true
                    }
                }
            } else {
                while (iterator.hasNext()) {
                    if (element == iterator.next()) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun deleteIfExists(file: File) {
            // Errors are swallowed and the result of delete is not reported, so callers cannot
            // tell whether the file is gone.
            try {
                if (file.exists()) {
                    deleteRecursively(file)
                }
            } catch (ignored: Throwable) {
            }
        }

        @JvmStatic
        fun deleteRecursively(file: File) {
            // Children are deleted first because File.delete fails on a non-empty directory. A
            // null from listFiles, such as on an I/O error, skips the children.
            if (file.isDirectory) {
                file.listFiles()?.forEach { child ->
                    deleteRecursively(child)
                }
            }

            // The boolean from delete is ignored.
            file.delete()
        }

        @JvmStatic
        fun elementForKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            // Keys are compared with equals, as CoroutineContext.Element.get does: the element is
            // returned only for its own key.
            return if (element.key != key) null else element
        }

        @JvmStatic
        fun firstNonNull(first: Any?, second: Any?): Any {
            if (first != null) {
                return first
            }
            if (second == null) {
                // The first non-null argument wins; only two nulls throw.
                throw NullPointerException("Both parameters are null")
            }
            return second
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFileBytes(file: File): ByteArray? {
            // Missing paths, directories and other non-regular files return null instead of
            // throwing.
            if (!file.isFile) {
                return null
            }

            val fileLenLong = file.length()
            // A non-zero upper 32 bits means the length is at least 2^32 bytes, and such files are
            // rejected.
            if (fileLenLong shr 32 != 0L) {
                throw IllegalArgumentException(
                    "file too large, path:" + file.path
                )
            }

            // The buffer is sized from the length measured here. If the file is shorter when read,
            // readFileFully stops at end of file and the tail of the buffer stays zero.
            val bufferLen = fileLenLong.toInt()
            val buffer = ByteArray(bufferLen)
            readFileFully(file, buffer, bufferLen)
            return buffer
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFileFully(file: File, buffer: ByteArray, bufferLen: Int) {
            val randFile = RandomAccessFile(file, "r")
            try {
                var numReadTotal = 0
                // RandomAccessFile.read may return fewer bytes than requested, so the loop repeats
                // until bufferLen bytes are read or end of file is reached.
                while (numReadTotal < bufferLen) {
                    val numRead: Int = randFile.read(buffer, numReadTotal, bufferLen - numReadTotal)
                    if (numRead < 0) {
                        break
                    }
                    numReadTotal += numRead
                }
            } finally {
                // Closing through closeQuietly keeps a close failure from hiding an I/O exception
                // thrown by the reads.
                closeQuietly(randFile)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createFileIfMissing(file: File): Boolean {
            // An existing regular file counts as success without being touched.
            if (file.isFile) {
                return true
            }

            val parentFile = file.parentFile
            // Returns false when there is no parent, or when the parent is not a directory and
            // mkdirs fails. Otherwise it returns the result of createNewFile, which is false if
            // something, such as a directory, already sits at the path. For a/b/c.txt with a/b
            // missing, mkdirs creates both directories first.
            return !(parentFile == null || !parentFile.isDirectory && !parentFile.mkdirs()) && file.createNewFile()
        }

        @JvmField
        var initialized = false

        @JvmStatic
        @Synchronized
        fun initOnce() {
            // The method is synchronized on the companion, so concurrent callers see a single
            // transition of the flag from false to true.
            if (initialized) {
                return
            }
            initialized = true
        }

        @JvmStatic
        fun getFullScreenWidth(act: Context): Int {
            // The real width, system bars included: a bottom navigation bar adds nothing to it.
            val realMetrics = Point()
            @Suppress("DEPRECATION") (act.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(realMetrics)
            return realMetrics.x
        }

        @JvmStatic
        fun getNavigationBarHeight(activity: Context): Int {
            @Suppress("DEPRECATION") val display =
                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            //获取全屏真实宽高
            val realMetrics = Point()
            //获取可用宽高
            val appUsableMetrics = Point()
            // getSize gives the area available to the app, while getRealSize gives the whole panel
            // including system bars.
            display.getSize(appUsableMetrics)
            display.getRealSize(realMetrics)
            // When both dimensions match, no bar takes space and 0 is returned. Otherwise the
            // framework dimension is returned, not the measured difference; a landscape bar that
            // changes only the width still returns it.
            return if (realMetrics.x == appUsableMetrics.x && realMetrics.y == appUsableMetrics.y) {
                0
            } else {
                val resources = activity.resources
                // If the framework has no such dimension, rid is 0 and getDimensionPixelSize
                // throws Resources.NotFoundException.
                val rid: Int = resources.getIdentifier(
                    "navigation_bar_height",
                    "dimen",
                    "android"
                )
                resources.getDimensionPixelSize(rid)
            }
        }

        @JvmStatic
        fun isTouchNearEdge(context: Context, mEvent: MotionEvent): Boolean {

            val resources = context.resources
            val metrics = resources.displayMetrics
            // 60dp converted to pixels, for example 180 px at density 3.0.
            val edgeZoneThreshold =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, metrics).toInt()
            // Raw coordinates are screen-absolute. The right edge uses the real width and the
            // bottom edge adds the navigation bar height, so touches over system bars count too.
            // With width 1080 and a threshold of 180, rawX above 900 is near the right edge.
            return (mEvent.rawX < edgeZoneThreshold ||
                    mEvent.rawX > getFullScreenWidth(context) - edgeZoneThreshold ||
                    mEvent.rawY < edgeZoneThreshold || mEvent.rawY > context.resources.displayMetrics.heightPixels + getNavigationBarHeight(
                context
            ) - edgeZoneThreshold)
        }

        // Each getter reads SDK_INT on every access: M is API 23, O 26, Q 29, R 30 and S 31.
        @JvmStatic
        val isMarshmallowOrLater: Boolean
            get() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return true
                }
                return false
            }

        @JvmStatic
        val isOreoOrLater: Boolean
            get() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return true
                }
                return false
            }

        @JvmStatic
        val isQOrLater: Boolean
            get() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return true
                }
                return false
            }

        @JvmStatic
        val isROrLater: Boolean
            get() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return true
                }
                return false
            }

        @JvmStatic
        val isSOrLater: Boolean
            get() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    return true
                }
                return false
            }

        @JvmStatic
        fun copyToClipboard(context: Context?, text: String?) {
            // The cast requires a non-null ClipboardManager, so a null context throws here instead
            // of being ignored.
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has a null label; the text itself may be null.
            val clip = ClipData.newPlainText(null, text)
            clipboard.setPrimaryClip(clip)
        }

        // A 4096-byte array held once by the companion, shared by every caller that uses it.
        @JvmField
        val buffer = ByteArray(1024 * 4)

        /**
         * 获取当前系统时间，格式为 HH:mm
         */
        @JvmStatic
        fun formatCurrentTime(): String {
            // A new formatter on each call means no formatter state is shared between threads.
            // Output is 24-hour, such as 14:05.
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            return timeFormat.format(Date())
        }

        /** 提前记录取样参数，用于换算下载速度  */
        @JvmField
        var lastSampleTime: Long = 0
        // Both samples start at 0, so the first getDownloadSpeed call divides the whole byte
        // counter by the milliseconds since the epoch; only later calls give a rate per interval.
        @JvmField
        var lastRxBytes = 0L

        /**
         * 获取流量速度 Bps 字节每秒
         */
        @JvmStatic
        fun getDownloadSpeed(context: Context?): Long {
            // Without a context, 0 is returned and the stored samples stay unchanged.
            if (context == null) {
                return 0
            }

            // Counts bytes received by this app's uid since boot.
            var upBytes = TrafficStats.getUidRxBytes(context.applicationInfo.uid)

            // When per-uid counting is unsupported, the device-wide received total is used
            // instead.
            upBytes = if (upBytes == TrafficStats.UNSUPPORTED.toLong()) TrafficStats.getTotalRxBytes() else upBytes

            val currentTime = System.currentTimeMillis()
            val timeDelta = currentTime - lastSampleTime

            // Two calls in the same millisecond return 0 and keep the previous sample, which
            // avoids dividing by zero.
            if (timeDelta == 0L) return timeDelta

            // For example, 500000 new bytes over 250 ms gives 500000 * 1000 / 250 = 2000000 bytes
            // per second.
            val speed = (upBytes - lastRxBytes) * 1000 / timeDelta
            // The sample is replaced only after the speed is computed, so the next call measures
            // from this point.
            lastSampleTime = currentTime
            lastRxBytes = upBytes

            return speed
        }

        @JvmStatic
        fun isNullOrEmpty(value: String?): Boolean {
            return value == null || value.isEmpty()
        }

        @JvmStatic
        fun isEmptyText(sequence: CharSequence?): Boolean {
            // Whitespace counts as content: "  " is not empty.
            return sequence == null || sequence.length == 0
        }

        @JvmStatic
        fun isSameString(l: String?, r: String?): Boolean {
            // Identity covers two nulls and the same instance. The length check rejects most
            // unequal strings before the full comparison, and the result always matches l == r.
            if (l === r) {
                return true
            }

            if (l == null || r == null) {
                return false
            }

            if (l.length != r.length) {
                return false
            }

            return l == r
        }

        /**
         * 将字节数格式化为带单位的字符串
         * @param byteSize 字节数
         */
        @JvmStatic
        fun formatByteSize(byteSize: Long): String {
            // Negative sizes are rejected instead of being formatted.
            if (byteSize < 0L) {
                throw IllegalArgumentException("byteSize shouldn't be less than zero!")
            }

            // Units step by 1024: 1023 prints 1023.0B, 1536 prints 1.5KB and 1048576 prints 1.0MB.
            // String.format uses the default locale, so the decimal mark may be a comma.
            return if (byteSize < KB_BYTES) {
                String.format("%.1fB", byteSize.toDouble())
            } else if (byteSize < MB_BYTES) {
                String.format("%.1fKB", byteSize.toDouble() / KB_BYTES)
            } else if (byteSize < GB_BYTES) {
                String.format("%.1fMB", byteSize.toDouble() / MB_BYTES)
            } else {
                // GB is the largest unit, so 5 TiB prints 5120.0GB.
                String.format("%.1fGB", byteSize.toDouble() / GB_BYTES)
            }
        }

        /**
         * 毫秒转为 时:分:秒 的显示
         * @param duration 毫秒
         */
        @JvmStatic
        fun formatDuration(duration: Int): String {
            // Integer division drops leftover milliseconds. For example, 3725000 becomes 3725 s,
            // which is second 5, minute 2 and hour 1, printed as "1:02:05"; 65000 prints "01:05".
            var value: Int = duration / 1000
            val second = value % 60
            value /= 60
            val minute = value % 60
            value /= 60
            // The hour field appears only when at least one full hour is present.
            return if (value > 0) {
                String.format(Locale.getDefault(), "%d:%02d:%02d", value, minute, second)
            } else {
                String.format(Locale.getDefault(), "%02d:%02d", minute, second)
            }
        }

        const val KB_BYTES = 1024L

        const val MB_BYTES = KB_BYTES * 1024L

        const val GB_BYTES = MB_BYTES * 1024L

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> loadObject(type: Class<T>, key: String): T? {
            // Reads the JSON stored under key through ExceptionUtils.getString, with "" as the
            // default.
            val s = ExceptionUtils.getString(key, "")
            // A missing or empty value returns null rather than an object.
            if (TextUtils.isEmpty(s)) {
                return null
            }
            return GsonUtils.fromJsonClass(s, type) as T?
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> loadList(type: Class<T>, key: String): ArrayList<T>? {
            val s = ExceptionUtils.getString(key, "")
            if (TextUtils.isEmpty(s)) {
                // Unlike loadObject, a missing value yields a new empty list instead of null.
                return ArrayList()
            }
            // listTypeOf supplies the element type for the generic list. The result can still be
            // null if parsing yields nothing.
            return GsonUtils.fromJsonType(s, GsonUtils.listTypeOf(type)) as ArrayList<T>?
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun loadCheckedSources(): HashMap<String, HashMap<String, String>> {
            val s = ExceptionUtils.getString("checked_sources_for_search", "")
            if (TextUtils.isEmpty(s)) {
                return HashMap()
            }
            // Generic arguments are erased at runtime, so the nested HashMap<String,
            // HashMap<String, String>> type is built with TypeToken.getParameterized.
            val innerTypes = arrayOf<Type>(String::class.java, String::class.java)
            val types = arrayOf<Type>(
                String::class.java,
                TypeToken.getParameterized(HashMap::class.java, *innerTypes).type
            )
            val map = GsonUtils.fromJsonType(
                s,
                TypeToken.getParameterized(HashMap::class.java, *types).type
            ) as HashMap<String, HashMap<String, String>>?
            return if (map == null || map.isEmpty()) HashMap() else map
        }

        /**
         * 获取容量为 256 的内存缓存，按容量共享同一实例
         */
        @JvmStatic
        fun getMemoryCache(): MemoryCache {
            val key = 256.toString()
            val instances = MemoryCache.INSTANCES
            // Double-checked lookup: a read without the lock first, then a second read under the
            // MemoryCache class lock, so two threads cannot each create a cache for "256".
            var cache = instances[key] as MemoryCache?
            if (cache == null) {
                synchronized(MemoryCache::class.java) {
                    cache = instances[key] as MemoryCache?
                    if (cache == null) {
                        // LruCache counts entries unless sizeOf is overridden, so this holds at
                        // most 256 entries before evicting the least recently used.
                        val created = MemoryCache(key, LruCache<Any, Any>(256))
                        instances[key] = created
                        cache = created
                    }
                }
            }
            return cache!!
        }

        /**
         * 基本类型对应的包装类型，其余类型原样返回
         */
        @JvmStatic
        fun javaObjectType(kClass: KClass<*>): Class<*> {
            // The KClass must be a ClassBasedDeclarationContainer; non-primitive classes are
            // returned unchanged.
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass
            }
            // Primitives are matched by their JVM name; for example, int maps to java.lang.Integer
            // and void maps to Void.
            return when (jClass.name) {
                "double" -> Double::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                else -> jClass
            }
        }

        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            // An empty list gives -1.
            return list.size - 1
        }

        @JvmStatic
        fun nextOrDefault(iterator: Iterator<*>, defaultValue: String?): Any? {
            // Advances the iterator by one when possible; otherwise it returns the default without
            // consuming anything.
            return if (iterator.hasNext()) iterator.next() else defaultValue
        }

        @JvmStatic
        fun withoutNulls(list: ArrayList<*>): ArrayList<Any> {
            // Capacity is preallocated to the input size, and the order of non-null items is kept.
            val result = ArrayList<Any>(list.size)
            for (item in list) {
                if (item != null) {
                    result.add(item)
                }
            }
            return result
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            // The list is immutable and may hold a single null.
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<*> {
            // asList returns a fixed-size view backed by the vararg array rather than a copy.
            return if (elements.size > 0) elements.asList() else emptyList<Any?>()
        }

        @JvmStatic
        fun peekingIterator(iterator: Iterator<*>): PeekingIterator<*> {
            // An existing PeekingIterator is returned as is, so peeked state is not wrapped twice.
            if (iterator is PeekingIterator<*>) {
                return iterator
            }
            return Iterators.peekingIterator(iterator)
        }

        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
            // Returns a mutable copy, so later changes do not affect the vararg array.
            return if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
        }

        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            // Removing an element's own key leaves the empty context; any other key leaves the
            // element unchanged.
            return if (element.key == key) EmptyCoroutineContext else element
        }

        /**
         * 空列表与单元素列表换成共享或不可变的实现
         */
        @JvmStatic
        fun optimizeReadOnlyList(list: List<*>): List<*> {
            // Empty lists become the shared empty list and single-element lists an immutable
            // singleton; larger lists are returned as is without copying.
            return when (list.size) {
                0 -> emptyList<Any?>()
                1 -> singletonListOf(list[0])
                else -> list
            }
        }

        @JvmStatic
        fun pollNext(iterator: MutableIterator<*>): Any? {
            // The item is removed as it is returned. A null result means either the iterator was
            // exhausted or the element itself was null.
            if (iterator.hasNext()) {
                val item = iterator.next()
                iterator.remove()
                return item
            }
            return null
        }

        /**
         * 尽量读满指定长度，返回实际读取的字节数
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(stream: InputStream, buffer: ByteArray, offset: Int, length: Int): Int {
            // Negative offset or length, or a range past the buffer end, throws
            // IndexOutOfBoundsException.
            if (length >= 0 && offset >= 0) {
                val end = length + offset
                // end >= 0 catches Int overflow; for example, offset 2147483647 with length 1
                // wraps to a negative end.
                if (end <= buffer.size && end >= 0) {
                    var total = 0
                    // Reads repeat until length bytes are read or end of stream. A length of 0
                    // reads nothing and returns 0, and a short count means end of stream.
                    while (total != length) {
                        val read = stream.read(buffer, offset + total, length - total)
                        if (read == -1) {
                            break
                        }
                        total += read
                    }
                    return total
                }
            }
            throw IndexOutOfBoundsException()
        }

        /**
         * 最多读取 count 个字节
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(stream: FilterInputStream, count: Int): ByteArray {
            val output = ByteArrayOutputStream()
            val limit = count.toLong()
            // The chunk holds at most 8024 bytes, so a small count allocates only what it needs. A
            // count of 0 skips the loop and returns an empty array.
            val chunkSize = Math.min(8024L, limit).toInt()
            val chunk = ByteArray(chunkSize)
            var total = 0L
            while (total < limit) {
                // Each read asks for no more than what remains; for count 10000, that is up to
                // 8024 bytes and then up to 1976.
                val read = stream.read(chunk, 0, Math.min(limit - total, chunkSize.toLong()).toInt())
                if (-1 == read) {
                    break
                }
                output.write(chunk, 0, read)
                total += read.toLong()
            }
            return output.toByteArray()
        }

        @JvmStatic
        fun removeFirstMatch(list: MutableList<*>, predicate: (Any?) -> Any?) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                // The predicate result must be a Boolean. Only the first matching element is
                // removed.
                if (predicate.invoke(iterator.next()) as Boolean) {
                    iterator.remove()
                    break
                }
            }
        }

        /**
         * 按模式把任务结果交给续体：0 直接恢复，1 可取消恢复，2 在线程上下文中恢复
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun resume(task: DispatchedTask, delegate: Continuation<Any?>, mode: Int) {
            // A CompletedExceptionally state marks failure, and its cause becomes Result.failure.
            // Any other state is unwrapped by getSuccessfulResult.
            val state = task.takeState()
            val failed = if (state is CompletedExceptionally) state else null
            var cause: Throwable? = null
            val failedCause = failed?.cause
            if (failedCause != null) {
                cause = failedCause
            }
            val result = (
                if (cause != null) Result.failure(cause) else Result.success(task.getSuccessfulResult(state))
            )
            when (mode) {
                0 -> delegate.resumeWith(result)
                // Resumes through kotlinx.coroutines' cancellable path instead of calling
                // resumeWith directly.
                1 -> delegate.resumeCancellableWith(result)
                2 -> {
                    val dispatched = delegate as DispatchedResumable
                    val context = dispatched.context
                    // The thread context is switched for countOrElement, and the finally block
                    // restores it even if resumption throws.
                    val oldValue = ThreadContexts.update(context, dispatched.countOrElement)
                    try {
                        dispatched.continuation.resumeWith(result)
                    } finally {
                        ThreadContexts.restore(context, oldValue)
                    }
                }
                else -> {
                    // Only modes 0, 1 and 2 are accepted; anything else throws
                    // IllegalStateException.
                    val message = "Invalid mode " + mode
                    throw IllegalStateException(message.toString())
                }
            }
        }

        /**
         * 去除首尾空白后截断或用 0 补齐到 16 位
         */
        @JvmStatic
        fun toKey16(value: String): String {
            // The trim predicate drops every character at or below space, control characters
            // included. Length counts characters, not bytes.
            val length = value.trim { it <= ' ' }.length
            // For example, "  abc " becomes "abc" followed by thirteen zeros, and a 20-character
            // value keeps its first 16 characters.
            return if (length > 16) {
                value.trim { it <= ' ' }.substring(0, 16)
            } else if (length == 16) {
                value.trim { it <= ' ' }
            } else {
                var padding = ""
                for (i in 0 until 16 - length) {
                    padding = padding + "0"
                }
                value.trim { it <= ' ' } + padding
            }
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            }
            // Activity is itself a ContextWrapper, so it must be tested before unwrapping. The
            // baseContext chain is followed until an Activity or a non-wrapper context is reached.
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                return findActivity(context.baseContext)
            }
            return null
        }

        @JvmStatic
        fun count(iterator: Iterator<*>): Int {
            // Counts in a Long and saturates to Int.MAX_VALUE. The iterator is consumed.
            var total = 0L
            while (iterator.hasNext()) {
                iterator.next()
                total += 1L
            }
            return Ints.saturatedCast(total)
        }

        /**
         * 读取 long 型系统属性，未设置时返回默认值，超出范围时抛出异常
         */
        @JvmStatic
        fun systemProp(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
            var value = defaultValue
            var property: String? = null
            try {
                // A SecurityException is treated as if the property were unset.
                property = System.getProperty(propertyName)
            } catch (e: SecurityException) {
            }
            if (property != null) {
                // Non-numeric text throws. A parsed value must lie in minValue..maxValue
                // inclusive, but the default is never range-checked.
                val parsed = property.toLongOrNull()
                    ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$property'")
                value = parsed
                if (minValue > value || maxValue < value) {
                    throw IllegalStateException(
                        "System property '$propertyName' should be in range $minValue..$maxValue, but is '$value'"
                    )
                }
            }
            return value
        }

        /**
         * mask 的第 3 位表示使用默认最小值 1，第 4 位表示使用默认最大值 Int.MAX_VALUE
         */
        @JvmStatic
        fun systemPropInt(propertyName: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
            // Bit 4 forces a minimum of 1 and bit 8 forces a maximum of Int.MAX_VALUE; for
            // example, mask 12 gives 1..2147483647. Since both bounds are Int values, a value that
            // passes always fits back into an Int.
            return systemProp(
                defaultValue.toLong(),
                (if ((mask and 4) != 0) 1 else minValue).toLong(),
                (if ((mask and 8) != 0) Int.MAX_VALUE else maxValue).toLong(),
                propertyName
            ).toInt()
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            // A trailing odd character is ignored. Each pair is parsed in base 16 and narrowed to
            // a byte, so "7f" gives 127 and "ff" gives -1. A non-hex pair throws
            // NumberFormatException.
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val start = i * 2
                bytes[i] = hex.substring(start, start + 2).toInt(16).toByte()
            }
            return bytes
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }
    }
}
