package ad.detail.presenter2

import android.content.Context
import dialogs.DialogUtils

/**
 * Builds a dialog of the ad detail on first use (as the initializer of a lazy). Kind 7 is the
 * progress dialog that the description shows while its translation loads.
 */
class DialogFactory(private val context: Context, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            7 -> DialogUtils.createProgressDialog(context)
            else -> throw IllegalArgumentException("No dialog of kind $kind")
        }
}
