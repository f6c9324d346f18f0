package app.contact

import android.app.ProgressDialog
import androidx.fragment.app.Fragment
import app.util3.SdkUtils

/** A progress dialog over this fragment's activity, shown while the screen loads. */
fun Fragment.createLoaderForDialog(): ProgressDialog = SdkUtils.createFragmentProgressDialog(this)
