package databinding

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.mivenia.android.R

/** The views of the main screen, as the main screen's callbacks name them. */
typealias HomePageBinding = HomeBinding

/** The main screen's bottom navigation. */
val HomeBinding.bottomNavigation: BottomNavigationView
    get() = bottomNav

/** The progress bar that the main screen shows while a sync runs. */
val HomeBinding.syncProgress: View
    get() = root.findViewById<View>(R.id.sync_progress)!!
