/*
 * Builds the bottom navigation's entries from a list of menu item ids: each id keeps its position
 * in the list as its order and is looked up in two mappings, one for its title string and one for
 * its icon drawable. An id that either mapping lacks throws IllegalArgumentException while the
 * class is being constructed.
 */
package repository

import android.view.Menu
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import it.mivenia.android.R

/**
 * The entries of the main screen's bottom navigation, built from the menu item ids in the order
 * they are shown.
 */
class MenuItemRepoImpl(menuItemIds: List<Int>) {

    /** One entry of the bottom navigation. */
    class Entry(val itemId: Int, val order: Int, @StringRes val title: Int, @DrawableRes val icon: Int) {
        /**
         * Every entry sits in no menu group.
         */
        val groupId: Int = Menu.NONE
    }

    /**
     * The list index becomes the order, so ids [menu_home, menu_tab_more] give orders 0 and 1; the
     * first unknown id fails the whole construction.
     */
    val items: List<Entry> = menuItemIds.mapIndexed { order, itemId ->
        Entry(itemId, order, titleOf(itemId), iconOf(itemId))
    }

    /**
     * titleOf and iconOf must list the same ids, or an id with a title but no icon still throws.
     */
    @StringRes
    private fun titleOf(itemId: Int): Int = when (itemId) {
        R.id.menu_home -> R.string.menu_home
        R.id.menu_tab_favorites -> R.string.menu_tab_favorites
        R.id.menu_tab_sell -> R.string.menu_tab_sell
        R.id.menu_tab_property_appraisal -> R.string.menu_tab_property_appraisal
        R.id.menu_tab_publish -> R.string.menu_tab_publish
        R.id.menu_tab_my_home -> R.string.menu_tab_my_home
        R.id.menu_tab_my_properties -> R.string.menu_tab_my_properties
        R.id.menu_tab_more -> R.string.menu_tab_more
        else -> throw IllegalArgumentException("No bottom navigation entry for id $itemId")
    }

    @DrawableRes
    private fun iconOf(itemId: Int): Int = when (itemId) {
        R.id.menu_home -> R.drawable.ic_menu_home
        R.id.menu_tab_favorites -> R.drawable.ic_menu_favorites
        R.id.menu_tab_sell -> R.drawable.ic_menu_sell
        R.id.menu_tab_property_appraisal -> R.drawable.ic_menu_property_appraisal
        R.id.menu_tab_publish -> R.drawable.ic_menu_publish
        R.id.menu_tab_my_home -> R.drawable.ic_menu_my_home
        R.id.menu_tab_my_properties -> R.drawable.ic_menu_my_properties
        R.id.menu_tab_more -> R.drawable.ic_menu_more
        else -> throw IllegalArgumentException("No bottom navigation entry for id $itemId")
    }
}
