/*
 * Supplies values chosen by a fixed kind, maps listing sources to analytics screen names, and
 * offers static helpers for paths and byte strings. kind is set at construction, and get()
 * switches on it on every call, so one instance always performs the same read. keepPath filters
 * paths by the name part it picks out. decodeHex turns pairs of hex characters into bytes, and
 * encodeUtf8 builds a byte string that also keeps its text. The companion helpers keep no state
 * and can be called in any order.
 */
package app.data.adapter

import androidx.cardview.widget.CardView

import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.P2_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.e4
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2

import tracking.ScreenSource

class AppConfigAdapter(@JvmField val kind: Int) : ValueSupplier {

    companion object {
        // Keeps every path except compiled class files.
        @JvmStatic
        fun keepPath(path: wj.y_2): Boolean {
            val root = xj.g_2.e
            var name = path.a
            var index = wj.k_2.p(name, xj.c_2.a)
            if (index == -1) {
                index = wj.k_2.p(name, xj.c_2.b)
            }
            if (index != -1) {
                name = wj.k_2.t(name, index + 1, 0, 2)
            } else if (path.m() != null && name.d() == 2) {
                name = wj.k_2.d
            }
            // The test ignores case, so "Foo.CLASS" is dropped just like "Foo.class", while
            // "Foo.classes" is kept.
            return !name.v().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun decodeHex(hex: String): wj.k_2 {
            // An odd length throws before any byte is built, so "abc" fails while "ab" yields one
            // byte.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val pos = i * 2
                // Byte i comes from characters 2i and 2i+1. The first fills the upper four bits
                // and the second is added below them, and toByte keeps the low eight bits, so six
                // characters yield three bytes.
                val high = xj.b_2.a(hex[pos]) shl 4
                bytes[i] = (xj.b_2.a(hex[pos + 1]) + high).toByte()
            }
            return okio.ByteString.of(*bytes)
        }

        // Keeps the source string alongside its UTF-8 bytes.
        @JvmStatic
        fun encodeUtf8(text: String): wj.k_2 {
            // Multi-byte characters widen the result: "é" gives two bytes, so the byte count can
            // exceed text.length.
            val bytes = text.toByteArray(Charsets.UTF_8)
            val byteString = okio.ByteString.of(*bytes)
            byteString.c = text
            return byteString
        }
    }

    // Maps the listing source to its analytics screen name.
    fun getScreenName(source: Any?): Any {
        // Null falls to else and gets the ad detail name, as does any source not listed here. A
        // non-null value that isn't a ScreenSource throws ClassCastException. AD_LIST and
        // SEARCH_RESULTS share one name.
        return when (source as ScreenSource?) {
            ScreenSource.SAVED_ADS -> "annunci_salvati_android"
            ScreenSource.HIDDEN_ADS -> "annunci_nascosti_android"
            ScreenSource.RECENT_ADS -> "annunci_recenti_android"
            ScreenSource.AD_LIST, ScreenSource.SEARCH_RESULTS -> "lista_annunci_android"
            ScreenSource.AGENCY_GENERIC -> "dettaglio_agenzia_generico_android"
            ScreenSource.AGENCY_SPECIFIC -> "dettaglio_agenzia_specifico_android"
            else -> "dettaglio_annuncio_android"
        }
    }

    /**
     * Kinds 0 to 13 each pick their own branch, and any other value, negatives included, takes the
     * last one. Each branch calls get() on one field before reading and casting a second value.
     * The String? branches 1 and 8 may return null, while the others throw on a null or on a value
     * of another type.
     */
    override fun get(): Any? = when (kind) {
        0 -> {
            t3_2.b.get()
            v3_2.c.a() as Boolean
        }
        1 -> {
            P2_2.b.get()
            R2_2.l.a() as String?
        }
        2 -> {
            P2_2.b.get()
            R2_2.z.a() as Long
        }
        3 -> {
            P2_2.b.get()
            R2_2.M.a() as Long
        }
        4 -> {
            P2_2.b.get()
            R2_2.k.a() as Long
        }
        5 -> {
            Y3_2.b.get()
            a4_2.e.a() as Long
        }
        // Like kind 7, this branch narrows the Long with toInt, which keeps its low 32 bits:
        // 2147483648 becomes -2147483648.
        6 -> {
            P2_2.b.get()
            (R2_2.q.a() as Long).toInt()
        }
        7 -> {
            P2_2.b.get()
            (R2_2.t.a() as Long).toInt()
        }
        8 -> {
            P2_2.b.get()
            R2_2.G.a() as String?
        }
        9 -> {
            P2_2.b.get()
            R2_2.F.a() as Long
        }
        10 -> {
            u3_2.b.get()
            w3_2.b.a() as Boolean
        }
        11 -> {
            W2_2.b.get()
            Y2_2.d.a() as Boolean
        }
        12 -> {
            p4_2.b.get()
            r4_2.c.a() as Boolean
        }
        13 -> {
            L3_2.b.get()
            N3_2.a.a() as Boolean
        }
        else -> {
            e4.b.get()
            g4_2.g.a() as Boolean
        }
    }
}
