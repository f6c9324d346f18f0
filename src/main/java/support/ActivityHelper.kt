package support

import androidx.fragment.app.FragmentActivity

/** What an activity's screens work with: the [activity] and the route it shows ([route]). */
class ActivityHelper(@JvmField val activity: FragmentActivity, @JvmField val route: Any?)
