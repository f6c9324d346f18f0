package navigation

import activityresult.ResultLauncher
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util.AppUtils
import it.mivenia.android.agency.presentation.ObneVanActivity
import obnevan.ObneVanArgs

/** Opens the app's screens: for a result, and the page of an agency. */
object NavigationExtensions {

    /** Launches [input] through [launcher], as [AppUtils.launchActivityResult] does. */
    @JvmStatic
    fun <I> launch(launcher: ResultLauncher<I>, input: I, activity: Activity) =
        AppUtils.launchActivityResult(launcher, input, activity)

    /** The intent that opens the page of the agency that [args] name. */
    @JvmStatic
    fun obneVanIntent(context: Context, args: ObneVanArgs): Intent =
        Intent(context, ObneVanActivity::class.java).putExtra(ObneVanActivity.ARG_AGENCY, args)
}
