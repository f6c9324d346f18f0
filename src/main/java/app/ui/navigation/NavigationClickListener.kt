package app.ui.navigation

import android.app.Activity
import android.view.View

/**
 * The toolbar's navigation icon: goes back from [activity].
 */
class NavigationClickListener(private val activity: Activity, kind: Int) : View.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
