/*
 * Builds a ZenveTraDetailFragment from the ScheduleDay list passed in the intent under
 * ARG_AGENCY_SCHEDULE.
 */
package it.mivenia.android.agency.presentation.info.detail

import zenvetra.ZenveTraDetailFragment
import android.os.Build
import app.webview.HostActivityBase
import court.ScheduleDay

class ZenveTraDetailActivity : HostActivityBase(1) {
    override fun createFragment() =
        ZenveTraDetailFragment.newInstance(
            scheduleDays =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // On API 34 and above the class-typed overload is used, and older releases
                    // fall back to the deprecated untyped one. Either path yields null when the
                    // extra is absent.
                    intent.getParcelableArrayListExtra(ARG_AGENCY_SCHEDULE, ScheduleDay::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra(ARG_AGENCY_SCHEDULE)
                },
        )

    companion object {
        const val ARG_AGENCY_SCHEDULE = "arg_agency_schedule"
    }
}
