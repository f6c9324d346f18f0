package navigation

import activityresult.ResultLauncher
import agency.Agency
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

    /**
     * The intent that opens the page of the agency that [args] name: the page reads the agency
     * (agency.Agency) under ObneVanActivity.ARG_AGENCY, as AppUtils.obneVanIntent puts it.
     */
    @JvmStatic
    fun obneVanIntent(context: Context, args: ObneVanArgs): Intent {
        val agency = Agency(args.agencyId, args.name, null, null, null, args.rooms, args.bookVisitsEnabled)
        return Intent(context, ObneVanActivity::class.java).putExtra(ObneVanActivity.ARG_AGENCY, agency)
    }
}
