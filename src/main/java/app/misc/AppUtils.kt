package app.misc

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Process
import android.util.Log
import android.view.View
import android.view.ViewParent
import androidx.work.impl.WorkDatabase
import java.io.Closeable
import java.util.regex.Matcher
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import model.CategoryEntry
import model.StreamLink
import org.json.JSONObject

class AppUtils(@Suppress("UNUSED_PARAMETER") id: Int = 0) : tb.r_2 {

    override fun b(obj: Any?, `val`: Any?, protoSize: tb.j_2): Int {
        obj as ec.e_2
        `val` as List<*>

        var size = 0
        val scopeVal = vb.k_2.d(obj)
        protoSize.a(scopeVal)
        size += tb.k_2.d(bc.c_2.a, scopeVal)
        size += tb.u_2.c(bc.c_2.b, `val`, wb.d_2.a, protoSize)
        size += tb.u_2.e(bc.c_2.c, obj.d(), protoSize)
        return size
    }

    override fun c(writer: tb.q_2, obj: Any?, `val`: Any?, protoSize: tb.j_2) {
        obj as ec.e_2
        `val` as List<*>

        val scopeVal: vb.k_2 = protoSize.c(vb.k_2::class.java)
        // Fields are written in the same order a, b, c that b sizes them in.
        writer.b(bc.c_2.a, scopeVal)
        writer.w(bc.c_2.b, `val`, wb.d_2.a, protoSize)
        writer.I(bc.c_2.c, obj.d(), protoSize)
    }

    companion object {

        @JvmField
        val INSTANCE = AppUtils()

        @JvmStatic
        fun startCoroutine(coroutine: fe.s_2, receiver: fe.s_2, block: (fe.s_2, fe.s_2) -> Any?): Any? {
            val result = try {
                // A thrown exception is wrapped instead of propagating, so it takes the same P
                // path and is rethrown below if P hands it back.
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                ae.t_2(e, false)
            }
            // A suspended block returns at once, without P being called.
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

            val state = coroutine.P(result)
            // This marker from P also means suspension, not a result.
            if (state === ae.q1_2.b) return COROUTINE_SUSPENDED
            if (state is ae.t_2) throw state.a
            return ae.q1_2.j(state)
        }

        @JvmStatic
        fun oe.a_2.throwNonFiniteValue(result: Number): Nothing {
            m(
                "Unexpected special floating-point value $result." +
                        " By default, non-finite floating point values are prohibited because they do not conform JSON specification",
                hint = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            )
        }

        /**
         * Formats this ARGB color as a CSS `rgba(r,g,b,a)` string, with alpha scaled to 0..1.
         */
        @JvmStatic
        fun Int.toRgbaString(): String {
            // The 0..255 alpha becomes a 0..1 fraction; 128 gives 0.502 with the three decimals
            // used below.
            val opacitypercs = Color.alpha(this) / 255.0
            return i1.d_2.c(
                "rgba(%d,%d,%d,%.3f)",
                Color.red(this),
                Color.green(this),
                Color.blue(this),
                opacitypercs
            )
        }

        @JvmStatic
        fun describeToken(token: Byte): String = when (token.toInt()) {
            1 -> "quotation mark '\"'"
            2 -> "string escape sequence '\\'"
            4 -> "comma ','"
            5 -> "colon ':'"
            6 -> "start of the object '{'"
            7 -> "end of the object '}'"
            8 -> "start of the array '['"
            9 -> "end of the array ']'"
            10 -> "end of the input"
            127 -> "invalid token"
            else -> "valid token"
        }

        @JvmStatic
        fun nonFiniteKeyException(value: Number, key: String, output: String): oe.n_2 =
            createJsonException(
                -1,
                "Unexpected special floating-point value $value with key $key. " +
                        "By default, non-finite floating point values are prohibited because they do not conform JSON specification. " +
                        "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                        "Current output: ${truncateInput(-1, output)}"
            )

        @JvmStatic
        fun nonFiniteValueException(output: String, value: Number): oe.p_2 = oe.p_2(
            "Unexpected special floating-point value $value. By default, non-finite floating point values are prohibited " +
                    "because they do not conform JSON specification. " +
                    "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                    "Current output: ${truncateInput(-1, output)}"
        )

        @JvmStatic
        fun invalidMapKeyException(descriptor: ke.e_2): oe.p_2 = oe.p_2(
            "Value of type '${descriptor.b()}' can't be used in JSON as a key in the map. " +
                    "It should have either primitive or enum kind, but its kind is '${descriptor.c()}'.\n" +
                    "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
        )

        @JvmStatic
        fun createJsonException(offset: Int, message: String): oe.n_2 {
            // A negative offset drops the position prefix; callers pass -1 when no position
            // applies.
            return oe.n_2(if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message)
        }

        @JvmStatic
        fun createJsonExceptionWithInput(message: String, input: CharSequence, offset: Int): oe.n_2 {
            return createJsonException(offset, "$message\nJSON input: ${truncateInput(offset, input)}")
        }

        @JvmStatic
        fun Matcher.findMatch(from: Int, sequence: CharSequence): yd.f_2? {
            return if (find(from)) yd.f_2(this, sequence) else null
        }

        /**
         * Returns the current counter for [key] and stores the next value, which wraps to 0 after [Int.MAX_VALUE].
         */
        @JvmStatic
        fun WorkDatabase.nextCounter(key: String): Int {
            // A missing key counts as 0, so the first call returns 0 and stores 1; a stored
            // Int.MAX_VALUE is returned once and then replaced by 0.
            val current = (q().b(key)?.toInt() ?: 0)
            val next = if (current == Int.MAX_VALUE) 0 else current + 1
            q().a(k2.d_2(key, next.toLong()))
            return current
        }

        @JvmStatic
        fun Char.toTokenType(): Byte {
            val v = code
            // Codes from '~' (126) upward never index the table and always map to 0.
            return if (v < '~'.code) oe.f_2.b[v] else 0
        }

        @JvmStatic
        fun checkAppOpPermission(
            context: Context,
            permission: String?,
        ): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName = context.packageName
            // Returns -1 when the permission is denied or no package can be found, 0 when it has
            // no mapped app op or the op is allowed, and -2 otherwise. A null permission throws
            // here.
            val permissionCheck = context.checkPermission(permission!!, pid, uid)
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                return -1
            }
            // A permission with no app op is treated as granted once the plain check passed.
            val op = c0.f_2.d(permission) ?: return 0
            if (packageName == null) {
                val packageNames = context.packageManager.getPackagesForUid(uid)
                if (packageNames == null || packageNames.size <= 0) {
                    return -1
                }
                packageName = packageNames[0]
            }
            val mode: Int =
                if (Process.myUid() == uid && n0.b_2.a(context.packageName, packageName)) {
                    // The check is for this app's own package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val appOps = c0.g_2.c(context)
                        // The op is checked first against the calling uid; only if that allows it
                        // is a second check made with this process's uid, and that result decides.
                        val blindCheck = c0.g_2.a(
                            appOps,
                            op,
                            Binder.getCallingUid(),
                            packageName,
                        )
                        if (blindCheck == AppOpsManager.MODE_ALLOWED) {
                            c0.g_2.a(appOps, op, uid, c0.g_2.b(context))
                        } else {
                            blindCheck
                        }
                    } else {
                        c0.f_2.c(c0.f_2.a(context, AppOpsManager::class.java), op, packageName)
                    }
                } else {
                    c0.f_2.c(c0.f_2.a(context, AppOpsManager::class.java), op, packageName)
                }
            return if (mode != AppOpsManager.MODE_ALLOWED) {
                -2
            } else 0
        }

        @JvmStatic
        fun Int.clamp(minVal: Int, maxVal: Int): Int = when {
            this < minVal -> minVal
            this > maxVal -> maxVal
            else -> this
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            when {
                closeable == null -> { }
                // With no earlier failure, an exception from close propagates.
                cause == null -> closeable.close()
                else -> {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        // When a failure is already in flight, a close error is handed over with
                        // it instead of being thrown, so it never replaces cause.
                        androidx.lifecycle.p_2.e(cause, closeException)
                    }
                }
            }
        }

        /**
         * Returns the index of the first occurrence of `byteCount` bytes of [bytes], starting at
         * [bytesOffset], before [toIndex], reading more data into the buffer as needed, or -1 if
         * they can't be found.
         */
        @JvmStatic
        fun se.h0_2.indexOfBytes(bytes: se.h_2, bytesOffset: Int, byteCount: Int, toIndex: Long): Long {
            val bytesSize = bytes.d().toLong()
            val count = byteCount.toLong()
            se.b_2.b(bytesSize, bytesOffset.toLong(), count)
            // Searching after close fails here rather than reading from the closed source.
            check(!f) { "closed" }
            var fromIndex = 0L
            while (true) {
                val result = te.a_2.a(bytesOffset, byteCount, fromIndex, toIndex, e, bytes)
                if (result != -1L) return result

                val buffer = e
                val bufferSize = buffer.e
                // Every start position below bufferSize - count + 1 has already been checked; for
                // example, 100 buffered bytes and a 4-byte pattern mean the next pass starts at
                // 97.
                val nextFromIndex = bufferSize - count + 1L
                if (nextFromIndex >= toIndex) return -1L

                // A match can still begin in the buffered tail once more data arrives
                var mayMatch = bufferSize < toIndex
                if (!mayMatch) {
                    // Only tail lengths that could still fit before toIndex are tried, from
                    // longest to shortest; a match of any of them keeps the search going.
                    val lowest = maxOf(1L, bufferSize - toIndex + 1L).toInt()
                    val highest = minOf(count, buffer.e - fromIndex + 1L).toInt() - 1
                    for (prefix in highest downTo lowest) {
                        if (buffer.H(buffer.e - prefix, bytes, bytesOffset, prefix)) {
                            mayMatch = true
                            break
                        }
                    }
                }
                if (!mayMatch) return -1L

                // Each pass pulls up to 8192 more bytes; an exhausted source ends the search with
                // -1.
                if (d.read(buffer, 8192L) == -1L) return -1L
                fromIndex = maxOf(fromIndex, nextFromIndex)
            }
        }

        @JvmStatic
        fun createAdapter(i: Int): ae.p0_2 {
            // Every value except 1 selects l5.h_2.
            return when (i) {
                0 -> l5.h_2()
                1 -> l5.d_2()
                else -> l5.h_2()
            }
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): md.b_2<E> = md.b_2(entries)

        @JvmStatic
        fun ke.e_2.findSerializer(): wd.c_2<*>? {
            return when (this) {
                is ke.b_2 -> null
                // Recursing on a missing descriptor fails the non-null check
                is me.a1_2 -> throw NullPointerException()
                else -> null
            }
        }

        @JvmStatic
        fun oe.a_2.throwTrailingComma(entity: String): Nothing = m(
            "Trailing comma before the end of JSON $entity", this.a - 1,
            "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them."
        )

        @JvmStatic
        fun truncateInput(offset: Int, sequence: CharSequence): CharSequence {
            // Inputs under 200 characters are always returned whole.
            if (sequence.length < 200) {
                return sequence
            }

            val msg = "....."
            if (offset == -1) {
                // With no position (-1), only the last 60 characters are kept, prefixed with
                // ".....".
                val end = sequence.length - 60
                return if (end <= 0) sequence else "$msg${sequence.subSequence(end, sequence.length)}"
            }

            // The window is 30 characters either side of offset; for offset 100 in a 500-character
            // input this yields "....." + characters 70..130 + ".....".
            val start = offset - 30
            val end = offset + 30
            val s = when {
                // A start of exactly 0 gets no leading marker, since nothing before it was cut.
                start <= 0 -> ""
                else -> msg
            }
            val e = when {
                end < sequence.length -> msg
                else -> ""
            }

            val subStart = if (start < 0) 0 else start
            val subEnd = if (end > sequence.length) sequence.length else end
            return "$s${sequence.subSequence(subStart, subEnd)}$e"
        }

        @JvmStatic
        fun parseCategories(content: String): ArrayList<CategoryEntry> {
            val categories = ArrayList<CategoryEntry>()

            try {
                val json = JSONObject(content)

                if (!json.has("data")) {
                    Log.e("Server2Parser", "❌ لا يوجد حقل 'data' في الاستجابة")
                    return categories
                }

                val data = json.getJSONArray("data")

                for (i in 0 until data.length()) {
                    // A bad entry is logged and skipped alone; a failure outside the loop returns
                    // whatever was parsed so far.
                    try {
                        val obj = data.getJSONObject(i)
                        val id = obj.getInt("id")
                        val name = obj.getString("name")
                        // A missing child_count counts as 0, while a missing id or name drops the
                        // entry.
                        val childCount = obj.optInt("child_count", 0)

                        categories.add(CategoryEntry(name, id, childCount))
                    } catch (e: Exception) {
                        Log.e("Server2Parser", "❌ خطأ في معالجة الفئة $i: ${e.message}")
                    }
                }

            } catch (e: Exception) {
                Log.e("Server2Parser", "❌ خطأ في بارس الفئات: ${e.message}")
                e.printStackTrace()
            }

            return categories
        }

        @JvmStatic
        fun parseLinks(content: String): ArrayList<StreamLink> {
            val links = ArrayList<StreamLink>()

            try {
                val json = JSONObject(content)

                if (!json.has("data")) {
                    Log.e("Server2Parser", "❌ لا يوجد حقل 'data' في استجابة البث")
                    return links
                }

                val data = json.getJSONArray("data")

                for (i in 0 until data.length()) {
                    try {
                        val obj = data.getJSONObject(i)
                        val name = obj.getString("name")
                        val url = obj.getString("url")
                        // Missing user_agent or referer become empty strings, not null.
                        val userAgent = obj.optString("user_agent", "")
                        val referer = obj.optString("referer", "")

                        val streamLink = StreamLink(name, url, userAgent, referer)
                        links.add(streamLink)

                    } catch (e: Exception) {
                        Log.e("Server2Parser", "❌ خطأ في معالجة رابط البث $i: ${e.message}")
                    }
                }

            } catch (e: Exception) {
                Log.e("Server2Parser", "❌ خطأ في بارس روابط البث: ${e.message}")
                e.printStackTrace()
            }

            return links
        }

        @JvmStatic
        fun putIfNotNull(map: LinkedHashMap<String, String>, key: String, value: String?) {
            if (value != null) map[key] = value
        }

        @JvmStatic
        fun Any?.unwrapResult(): Any? {
            return when (this) {
                is ae.t_2 -> fd.l_2.a(this.a)
                else -> this
            }
        }

        @JvmStatic
        fun View.setShadowOffset(offset: Float) {
            val background = this.background
            if (background is l5.f_2) {
                background.l(offset)
            }
        }

        @JvmStatic
        fun View.refreshShadow() {
            val background = this.background
            if (background is l5.f_2) {
                this.updateShadowOffset(background)
            }
        }

        @JvmStatic
        fun View.updateShadowOffset(drawable: l5.f_2) {
            if (drawable.d.b?.a == true) {
                var parent: ViewParent? = this.parent
                var offset = 0f
                // The offset is summed over every View ancestor up to the first non-View parent.
                while (parent is View) {
                    offset += o0.k0_2.i_2.i(parent)
                    parent = parent.parent
                }
                val state = drawable.d
                // The drawable is only redrawn when the summed offset actually changed.
                if (state.m != offset) {
                    state.m = offset
                    drawable.r()
                }
            }
        }
    }
}
