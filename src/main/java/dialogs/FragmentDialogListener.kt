package dialogs

import ad.detail.presenter2.AdDetailFragment
import android.content.DialogInterface

/** The buttons of a fragment's dialogs: [kind] 3, the error of the ad detail, closes the screen. */
class FragmentDialogListener(private val fragment: AdDetailFragment, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (kind) {
            3 -> fragment.activity?.finish()
        }
    }
}
