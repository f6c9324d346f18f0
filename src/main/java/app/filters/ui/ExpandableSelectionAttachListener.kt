/*
 * Whenever a fragment attaches to the watched FragmentManager, hands the activity to it as its
 * selectionState. The cast throws ClassCastException for any attached fragment that is not an
 * ExpandableSelectionFragment.
 */
package app.filters.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import it.mivenia.android.filters.presentation.ExpandableSelectionActivity

class ExpandableSelectionAttachListener(
    private val activity: ExpandableSelectionActivity
) : FragmentOnAttachListener {

    override fun onAttachFragment(fm: FragmentManager, f: Fragment) {
        (f as ExpandableSelectionFragment).selectionState = activity
    }
}
