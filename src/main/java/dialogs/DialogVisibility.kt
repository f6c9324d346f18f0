package dialogs

import android.app.ProgressDialog
import app.util3.SdkUtils

/** Shows this dialog when [visible], else dismisses it. */
fun ProgressDialog.setDialogVisible(visible: Boolean) = SdkUtils.setDialogVisible(this, visible)
