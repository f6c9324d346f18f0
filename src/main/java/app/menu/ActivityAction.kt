package app.menu

import androidx.fragment.app.FragmentActivity

/**
 * What a menu flow does to the activity that hosts the menu once it ends: kind 0 recreates it, so
 * it shows what the flow changed, any other kind closes it.
 */
class ActivityAction(private val activity: FragmentActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> activity.recreate()
            else -> activity.finish()
        }
    }
}
