package app.dialog

import android.app.ProgressDialog
import androidx.fragment.app.Fragment
import app.util3.SdkUtils

/** The progress dialog that this fragment shows while it waits for a result. */
fun Fragment.createFragmentProgressDialog(): ProgressDialog = SdkUtils.createFragmentProgressDialog(this)
