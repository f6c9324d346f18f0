package io.didomi.sdk

import android.view.View
import app.filters.widget.SwitchItemView
import messaging.thread.FragmentAction
import messaging.thread.ThreadDetailFragment
import report.ReportUserFragment
import report.confirmReport

/**
 * Click listener that [kind] ties to [target]: 11 flips the switch of a filter's SwitchItemView
 * row, 16 sends the report of the report user screen, 17 runs the thread's ad info action, 18 opens
 * the ad of the thread whose ad info was tapped.
 */
class TargetClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            11 -> {
                val row = target as SwitchItemView
                row.checked = !row.checked
            }
            16 -> (target as ReportUserFragment).confirmReport()
            17 -> (target as FragmentAction).invoke()
            18 -> (target as ThreadDetailFragment).getViewModel().startConversation()
        }
    }
}
