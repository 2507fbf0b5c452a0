/*
 * Collects helpers used by the audio code. They cover argument, index and state checks, Bundle
 * read and write helpers, a random positive int generator, reflection and coroutine helpers, and a
 * blocking wait on a task. The two MPEG header parsers apply the same validation to the same bit
 * layout. frameSizeFromHeader also reads SAMPLE_RATES and the bitrate tables declared at the top.
 * The object implements release by casting any resource to Releasable.
 */
package app.audio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import app.media.Releasable
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

object AppUtils : Releaser {

    val MIME_TYPES = arrayOf(
        "audio/mpeg-L1",
        "audio/mpeg-L2",
        "audio/mpeg"
    )

    /**
     * Indexed by the two-bit sample-rate field (header bits 10 to 11); index 3 is rejected before
     * lookup.
     */
    val SAMPLE_RATES = intArrayOf(
        44100, 48000, 32000
    )

    /**
     * Each bitrate table holds 14 values in bits per second and is read at kbit - 1, so bitrate
     * fields 1 to 14 map to entries 0 to 13.
     */
    val BITRATES_MPEG1_L1 = intArrayOf(32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000)
    val BITRATES_MPEG2_L1 = intArrayOf(32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000)
    val BITRATES_MPEG1_L2 = intArrayOf(32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000)
    val BITRATES_MPEG2_L2 = intArrayOf(32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000)
    val BITRATES_MPEG2_L3 = intArrayOf(8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000)


    /**
     * Both dispatchers are built once, when the object is first used, and are shared by every
     * caller.
     */
    val SERIAL_DISPATCHER = SerialDispatcher(1)
    val POOL_DISPATCHER = PoolDispatcher(4)


    // Blocks the calling thread until the task has completed
    @Throws(InterruptedException::class, ExecutionException::class)
    fun awaitTask(task: z8.n_2<*>?): Any? {
        if (task == null) {
            throw NullPointerException("Task must not be null")
        }
        // Field c is read while holding the monitor of task.a; when it is already set, the outcome
        // is decided without registering anything.
        var isDone = false
        synchronized(task.a) {
            isDone = task.c
        }
        if (isDone) {
            // d() chooses between returning c() and throwing ExecutionException around field e,
            // which is read under the same lock.
            if (task.d()) {
                return task.c()
            } else {
                var error: Exception? = null
                synchronized(task.a) {
                    error = task.e
                }
                throw ExecutionException(error)
            }
        }
        // Otherwise z8.h_2 and z8.g_2, both built from z8.e.b and the same latch, are passed to
        // task.b.a, with task.b() called after each one. The thread then blocks in
        // CountDownLatch.await on latch.b, which can throw InterruptedException, and afterwards
        // checks the result as above.
        val latch = m4.s_2(0)
        val executor = z8.e.b
        task.b.a(z8.h_2(executor, latch))
        task.b()
        task.b.a(z8.g_2(executor, latch))
        task.b()
        (latch.b as CountDownLatch).await()
        if (task.d()) {
            return task.c()
        } else {
            var error: Exception? = null
            synchronized(task.a) {
                error = task.e
            }
            throw ExecutionException(error)
        }
    }


    fun toFailure(exception: Throwable): hb.f_2.a_2 {
        return hb.f_2.a_2(exception)
    }

    /**
     * The cast throws ClassCastException for anything but sb.c_2. Non-primitive classes return
     * unchanged and primitives map to their wrapper, so int gives Integer.
     */
    fun toBoxedClass(kClass: yb.b_2<*>): Class<*> {
        val cls = (kClass as sb.c_2).a()
        if (!cls.isPrimitive) return cls

        return when (cls.name) {
            "double" -> java.lang.Double::class.java
            "int" -> Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> cls
        }
    }

    /**
     * Gives bc.j_2 with 1 when the continuation is not gc.e. It gives the result of h() when that
     * is non-null and B() is true, and bc.j_2 with 2 otherwise.
     */
    fun resolveCancellable(continuation: kb.d_2<*>): bc.j_2<*> {
        if (continuation !is gc.e<*>) return bc.j_2(1, continuation)

        val cancellable = continuation.h() ?: return bc.j_2(2, continuation)
        return if (cancellable.B()) cancellable else bc.j_2(2, continuation)
    }

    /**
     * Throws field a of any hb.f_2.a_2, the type toFailure builds; every other value, null
     * included, returns normally.
     */
    fun throwOnFailure(value: Any?) {
        if (value is hb.f_2.a_2) throw value.a
    }

    /**
     * Masking the top byte with 0x7F clears the sign bit, and the loop redraws on 0, so results
     * range from 1 to 2147483647.
     */
    fun randomNonZeroInt(): Int {
        var value: Int
        val random = SecureRandom()
        val buffer = ByteArray(4)
        do {
            random.nextBytes(buffer)
            value = ((buffer[0].toInt() and 0x7F shl 24) or
                ((buffer[1].toInt() and 0xFF) shl 16) or
                ((buffer[2].toInt() and 0xFF) shl 8) or
                (buffer[3].toInt() and 0xFF))
        } while (value == 0)
        return value
    }

    /**
     * A missing key or null value yields default. Because Bundle values are boxed, passing
     * Long.TYPE instead of java.lang.Long makes a stored Long throw.
     */
    fun getBundleValue(bundle: Bundle, key: String?, klass: Class<*>, default: Any?): Any? {
        val value = bundle.get(key) ?: return default
        if (klass.isAssignableFrom(value.javaClass)) {
            return value
        } else {
            throw java.lang.IllegalStateException(
                String.format(
                    "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key,
                    klass.canonicalName,
                    value.javaClass.canonicalName
                )
            )
        }
    }

    // Converts seconds counted from 1904-01-01 to a Date
    fun hfsTimestampToDate(unixTime: Long): Date {
        return Date(((unixTime + -2082844800L) * 1000))

    }

    /**
     * Accepts 0 to size - 1, so with size 0 every index throws.
     */
    fun checkIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException()
    }

    // Frame size in bytes of an MPEG audio frame header, or -1 if the header is invalid
    fun frameSizeFromHeader(header: Int): Int {
        // The mask -0x200000 selects bits 21 to 31; unless all of them are set, the header is
        // rejected.
        if ((header and -0x200000) != -0x200000) return -1

        // Version field 1, layer field 0, bitrate fields 0 and 15 and sample-rate field 3 all
        // return -1, which keeps every kbit - 1 lookup within 0 to 13.
        val mpegVersion = header shr 19 and 3
        if (mpegVersion == 1) return -1

        val layerIndex = header shr 17 and 3
        if (layerIndex == 0) return -1

        val kbit = header shr 12 and 15
        if (kbit == 0 || kbit == 15) return -1

        val sri = header shr 10 and 3
        if (sri == 3) return -1

        // Example: sample-rate field 1 gives 48000, which becomes 24000 for version field 2 and
        // 12000 for version field 0.
        var bp = SAMPLE_RATES[sri]
        bp = when (mpegVersion) {
            2 -> bp / 2
            0 -> bp / 4
            else -> bp
        }

        val pf = header shr 9 and 1
        // Example: version 3, bitrate field 1 and sample-rate field 0 give 12 * 32000 / 44100 = 8,
        // so 32 bytes, or 36 when the padding bit pf is set.
        return if (layerIndex == 3) {
            val bitrate = if (mpegVersion == 3) {
                BITRATES_MPEG1_L1[kbit - 1]
            } else {
                BITRATES_MPEG2_L1[kbit - 1]
            }
            val fsize = 12 * bitrate / bp
            (fsize + pf) * 4
        } else {
            val bitrate = if (mpegVersion == 3) {
                if (layerIndex == 2) {
                    BITRATES_MPEG1_L2[kbit - 1]
                } else {
                    BITRATES_MPEG2_L2[kbit - 1]
                }
            } else {
                BITRATES_MPEG2_L3[kbit - 1]
            }
            // Version 3 passes the bitrate first and 144 second to b9.f_2.c. Other versions pass
            // 72 for layer field 1, or 144 otherwise, first.
            if (mpegVersion == 3) {
                b9.f_2.c(bitrate, 144, bp, pf)
            } else {
                val tsize = if (layerIndex == 1) 72 else 144
                b9.f_2.c(tsize, bitrate, bp, pf)
            }
        }
    }

    /**
     * Always writes under the key "value", replacing any earlier entry; only Long and Double keep
     * their type, so an Int 5 is stored as "5".
     */
    fun putBundleValue(bundle: Bundle, value: Any) {
        when (value) {
            is Long -> bundle.putLong("value", value)
            is Double -> bundle.putDouble("value", value)
            else -> bundle.putString("value", value.toString())
        }
    }

    fun checkNotNullValue(value: Any?) {
        if (value == null) throw IllegalStateException()
    }

    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    fun checkState(condition: Boolean) {
        if (!condition) throw java.lang.IllegalStateException()
    }

    override fun release(resource: Any) {
        (resource as Releasable).release()
    }

    // Samples per frame of an MPEG audio frame header, or -1 if the header is invalid
    fun samplesPerFrame(header: Int): Int {
        // The validation repeats frameSizeFromHeader's, so both functions return -1 for the same
        // headers.
        if ((header and -0x200000) != -0x200000) return -1

        val mpegVersion = header shr 19 and 3
        if (mpegVersion == 1) return -1

        val layerIndex = header shr 17 and 3
        if (layerIndex == 0) return -1

        val kbit = header shr 12 and 15
        if (kbit == 0 || kbit == 15) return -1

        val sri = header shr 10 and 3
        if (sri == 3) return -1

        // Layer field 3 gives 384 and field 2 gives 1152; field 1 gives 1152 for version field 3
        // and 576 for versions 0 and 2.
        return when (layerIndex) {
            1 -> if (mpegVersion == 3) 1152 else 576
            2 -> 1152
            else -> 384
        }
    }
}
