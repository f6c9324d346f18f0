/*
 * Adds the feedback form's menu and routes its send item to the hosting fragment's submitFeedback.
 */
package app.ui.form

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment

class FeedbackMenuProvider(
    private val fragment: Fragment,
    private val kind: Int,
) : MenuProvider {
    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menuInflater.inflate(R.menu.feedback_form, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.actionBarSendItem) {
            // Kind 0 expects a SendFeedbackFragment and any other kind a FeedbackFormFragment; a
            // mismatched fragment fails the cast.
            when (kind) {
                0 -> (fragment as SendFeedbackFragment).submitFeedback()
                else -> (fragment as FeedbackFormFragment).submitFeedback()
            }
            return true
        }

        // Other items stay unhandled.
        return false
    }
}
