package dialogs

import android.content.DialogInterface

/** The actions of the app's dialogs' buttons; [kind] picks it. Kind 3 only closes the dialog. */
class DialogActions(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            3 -> dialog.dismiss()
            else -> throw IllegalArgumentException("Unknown dialog action $kind")
        }
    }
}
