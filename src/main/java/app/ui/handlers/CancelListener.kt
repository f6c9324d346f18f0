/*
 * Passes a dialog cancel event to the owner by calling its cancel().
 */
package app.ui.handlers

import android.content.DialogInterface

class CancelListener(@JvmField val owner: CancellableDialog) :
    DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        owner.cancel()
    }
}
