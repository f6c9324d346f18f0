package pageprevious

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.viewpager2.widget.ViewPager2

/** Moves a pager to its previous page, when an accessibility service asks for it. */
class PreviousPageCommand : AccessibilityViewCommand {

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val pager = view as ViewPager2
        if (!pager.isUserInputEnabled) return false
        pager.setCurrentItem(pager.currentItem - 1, true)
        return true
    }
}
