package app.advertiser.call

import android.content.Context
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Stand-in for appcompat's AppCompatSpinner as its layout listener reaches into it: [f] is its
 * drop-down popup, also seen as [internalPopup].
 */
open class M_2(context: Context) : AppCompatSpinner(context) {

    @JvmField
    val f = J_2(this)

    val internalPopup: J_2
        get() = f
}
