package ad.detail.presenter2

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** Reaches the action bar of the screen that shows a fragment. */
object ActionBarHelper {

    /** The support action bar of [fragment]'s activity, or null when it has none. */
    @JvmStatic
    fun getActionBar(fragment: Fragment): ActionBar? = (fragment.activity as? AppCompatActivity)?.supportActionBar
}
