package pagenext

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.viewpager2.widget.ViewPager2

/** Moves a pager to its next page, when an accessibility service asks for it. */
class NextPageCommand : AccessibilityViewCommand {

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val pager = view as ViewPager2
        if (!pager.isUserInputEnabled) return false
        pager.setCurrentItem(pager.currentItem + 1, true)
        return true
    }
}
