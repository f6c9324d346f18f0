package dialogs

import android.app.ProgressDialog
import androidx.fragment.app.Fragment
import app.util3.SdkUtils

/** The dialogs that screens keep to show and dismiss while their work runs. */
object Dialogs {

    /** The progress dialog of [fragment], made in its activity; it is not shown yet. */
    @JvmStatic
    fun createProgressDialog(fragment: Fragment): ProgressDialog = SdkUtils.createFragmentProgressDialog(fragment)
}
