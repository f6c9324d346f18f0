package actionbar

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** The action bar of the screens. */
object ActionBarUtils {

    /** The action bar of [fragment]'s activity, or null outside an AppCompatActivity or without one. */
    @JvmStatic
    fun getSupportActionBar(fragment: Fragment): ActionBar? =
        (fragment.activity as? AppCompatActivity)?.supportActionBar
}
