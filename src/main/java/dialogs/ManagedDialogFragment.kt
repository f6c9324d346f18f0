package dialogs

/** A dialog screen that closes itself when asked. */
interface ManagedDialogFragment {

    fun dismissDialog()
}
