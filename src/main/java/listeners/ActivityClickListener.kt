package listeners

import android.view.View
import androidx.activity.ComponentActivity

/**
 * The click on a toolbar's navigation icon: the host [activity] goes back, as the system back
 * button would. [kind] tells the screens that use it apart (1 the ad map, 4 a messaging thread).
 */
class ActivityClickListener(private val activity: ComponentActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
