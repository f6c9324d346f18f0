package report

import adreport.DialogArgs
import adreport.ReportErrorsFragment
import android.content.DialogInterface

/**
 * The buttons of the "no network" dialog of the error report form, which shows [dialogArgs]:
 * [button] 0 (retry) sends the report again when the device is back online, any other button
 * (cancel) only closes the dialog.
 */
class ReportErrorsListener(
    val dialogArgs: DialogArgs,
    private val fragment: ReportErrorsFragment,
    private val button: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (button == 0) {
            fragment.submitReportIfOnline()
        }
    }
}
