/*
 * A back press on the tabs screen returns to the main screen with the search tab picked, or with
 * the menu tab when only showMenuOnBack is set; search wins when both flags are set, and with
 * neither flag the press does nothing.
 */
package app.presentation

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import it.mivenia.android.MainActivity
import it.mivenia.android.presentation.TabsActivity

internal class BackToTabCallback(
    enabled: Boolean,
    private val showSearchOnBack: Boolean,
    private val showMenuOnBack: Boolean,
    private val activity: TabsActivity
) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        val tabMenuId = when {
            showSearchOnBack -> R.id.menu_home
            showMenuOnBack -> R.id.menu_tab_more
            else -> null
        }

        if (tabMenuId != null) {
            // Disabled before the restart so this handler takes no part in a later back press.
            isEnabled = false

            val restartIntent = Intent(activity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("menu_item_id_args", tabMenuId)
            activity.startActivity(restartIntent)
            activity.finish()
        }
    }
}
