/*
 * Supplies fragment pages from a list held by an AsyncListDiffer, which diffs each new list off
 * the main thread and reports the changes to this adapter. Each constructor gives the differ its
 * own item comparator.
 */
package onboarding2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import app.lifecycle.FragmentStateAdapterBase
import app.registration.ItemComparator
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import ui.onboarding.OnBoardingPageList

internal abstract class OnBoardingPagerAdapter : FragmentStateAdapterBase {

    private val pagesAdapter : AsyncListDiffer<OnBoardingPageItem>

    constructor(
        activity: OnBoardingActivity
    ) : super(activity.supportFragmentManager, activity.lifecycle) {
        pagesAdapter = AsyncListDiffer(this, OnBoardingPageList)
    }

    constructor(
        fragment: Fragment
    ) : super(fragment) {
        pagesAdapter = AsyncListDiffer(this, ItemComparator)
    }

    /**
     * Reads the differ's current list, so the count stays zero until a list has been submitted and
     * its diff applied.
     */
    override fun getItemCount(): Int = pagesAdapter.currentList.size

}
