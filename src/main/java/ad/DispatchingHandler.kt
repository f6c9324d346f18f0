/*
 * Bundles several callback interfaces into one object. h and c pick their behaviour from the type
 * code, while i, configure and logNetworkMessage ignore it. h maps doubles along the sRGB curve, i
 * turns a sort direction into an ordering keyword, and configure titles a tab from string
 * resources.
 */
package ad

import android.text.TextUtils
import com.google.android.material.tabs.TabLayout
import tabviews.TabConfigurator
import kotlin.NoWhenBranchMatchedException
import app.logging.AppLogger
import messaging.SortDirection
import remotesearch.RemoteSearchIdAccessor
import remotesearch.RemoteSearchIdProperty

/** Single callback object whose behaviour is selected by [type]. */
class DispatchingHandler(val type: Int) : Mj.f_2<Any?, Any?>, TabConfigurator, Cj.m, R6.a_2 {

    constructor(type: Int, function: Function1<*, *>) : this(type)

    companion object {
        @JvmStatic
        fun logNetworkMessage(message: String) {
            AppLogger.log("NetworkUtils", message)
        }
    }

    // sRGB transfer functions
    fun h(linear: Double): Double = when (type) {
        // Type 20 encodes: at or above the threshold it computes (x^(1/2.4) - 0.0521327) /
        // 0.9478673, below it x / 0.0773994, so 0.214 gives about 0.5. The sign is copied back
        // from the input, so negative inputs mirror positive ones.
        20 -> {
            val input = linear
            val absValue = if (input < 0.0) -linear else linear
            var base = absValue
            val scale = if (base >= 0.0031308049535603718) {
                val shifted = (Math.pow(base, 0.4166666666666667) - 0.05213270142180095)
                base = shifted
                (0.9478672985781991)
            } else {
                (0.07739938080495357)
            }
            val scaled = (base / scale)
            Math.copySign(scaled, linear)
        }
        // Type 21 inverts type 20: 0.5 becomes (0.9478673 * 0.5 + 0.0521327)^2.4 ≈ 0.214, and
        // inputs under 0.04045 are multiplied by 0.0773994. Any other type returns the input
        // unchanged.
        21 -> {
            val input = linear
            val magnitude = if (input < 0.0) -linear else linear
            val result = if (magnitude >= 0.04045) {
                val shifted = (0.9478672985781991 * magnitude + 0.05213270142180095)
                val powered = Math.pow(shifted, 2.4)
                powered
            } else {
                val scaled = (magnitude * 0.07739938080495357)
                scaled
            }
            Math.copySign(result, linear)
        }
        else -> linear
    }

    /**
     * Type 1 requires value to be a Throwable, and types 14 and 15 yield null. Type 27 reads from
     * RemoteSearchIdProperty and every other type from RemoteSearchIdAccessor, where a null or
     * non-String result throws on the cast.
     */
    override fun c(value: Any?): Any? = when (type) {
        0 -> {
            Ij.j_2.empty<Any?>()
        }
        1 -> {
            Ij.j_2.error<Any?>(value as Throwable)
        }
        14 -> {
            null
        }
        15 -> {
            null
        }
        27 -> {
            RemoteSearchIdProperty.instance.get(value) as String
        }
        else -> {
            RemoteSearchIdAccessor.instance.get(value) as String
        }
    }

    override fun i(sort: Any?): Any? {
        // Ordinal 0 gives "DESC", ordinal 1 gives "ASC", and any further ordinal throws
        // NoWhenBranchMatchedException.
        val ordinal = (sort as SortDirection).ordinal
        return if (ordinal == 0) {
            "DESC"
        } else {
            if (ordinal == 1) {
                "ASC"
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun d(event: R6.b_2) { }

    override fun configure(tab: TabLayout.Tab, position: Int) {
        val textRes = if (position == 0) 2131951752 else 2131952685
        // A tab not attached to a TabLayout has no resources to read the text from, so it is
        // rejected.
        val parent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        val text = parent.resources.getText(textRes)
        // TextUtils.isEmpty(null) is always true, so the content description is set exactly when
        // the resolved text is non-empty.
        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(text)) {
            tab.view.setContentDescription(text)
        }
        tab.setText(text)
    }
}
