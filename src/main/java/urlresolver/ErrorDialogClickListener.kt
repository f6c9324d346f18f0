package urlresolver

import android.content.DialogInterface

/**
 * The OK button of the link-resolution error dialog: after a network error ([closeScreen]) the
 * screen of [fragment] is closed, since the link cannot be shown; otherwise only the dialog goes.
 */
class ErrorDialogClickListener(
    private val closeScreen: Boolean,
    private val fragment: UrlResolverFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (closeScreen) {
            fragment.activity?.finish()
        }
    }
}
