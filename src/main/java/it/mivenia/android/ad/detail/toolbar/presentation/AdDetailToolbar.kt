package it.mivenia.android.ad.detail.toolbar.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.google.android.material.appbar.MaterialToolbar
import ad.detail.action.ViewEventHandler
import it.mivenia.android.R
import ui.view.ActionButtonView
import app.detail.toolbar.MenuItemClickHandler
import app.utils2.AppUtils

class AdDetailToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialToolbar(context, attrs, 0) {

    /**
     * Linked menu items internal reference.
     */
    var firstItem: MenuItem? = null

    var secondItem: MenuItem? = null

    var thirdItem: MenuItem? = null

    var fourthItem: MenuItem? = null

    /**
     * Whether the menu items may be shown.
     */
    val enabled = true

    /** The background the toolbar is laid out with, which [applyDefaultStyle] brings back. */
    private val defaultBackground: Drawable? = background

    /** Lets the image under the toolbar show through (a featured project's picture). */
    fun applyTransparentStyle() {
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }

    /** Gives the toolbar back the background it was laid out with. */
    fun applyDefaultStyle() {
        background = defaultBackground
    }

    private val outerPaddingLazy = lazy {
        context.resources.getDimensionPixelSize(R.dimen.pad_normal)
    }

    /**
     * Lazy method for outer padding to be applied to action buttons.
     */
    private inline fun getActionButtonsOuterPadding(): Int {
        return outerPaddingLazy.value
    }

    private val circleIconLazy = lazy {
        AppUtils.getDrawableOrNull(context, R.drawable.img_circle)
    }

    /**
     * Get the circle icon (use a lazy mechanism for caching the drawable resource)
     */
    private inline fun getIcCircle(): Drawable? {
        return circleIconLazy.value
    }

    /**
     * Get the close icon resource.
     */
    private inline fun getIcCross(): Drawable? {
        return AppUtils.getTintedDrawable(context, R.drawable.ic_close, with(AppUtils) { context.getThemeAttrOutline() })
    }

    /**
     * Get the arrow pointed to left icon.
     */
    private inline fun getIcArrowLeft(): Drawable? {
        return AppUtils.getTintedDrawable(context, R.drawable.ic_arrow_left, with(AppUtils) { context.getThemeAttrOutline() })
    }

    /**
     * Show all menu items for current UI.
     */
    fun showMenuItems() {
        // Returns without change until all four items are bound.
        if (!areMenuItemsReady() || !enabled)
            return

        setMenuVisibility(true)
        updateActionViewPadding()
    }

    /**
     * Hide all menu items.
     */
    fun hideMenuItems() {
        // Unlike showing, hiding does not check enabled, so items can always be hidden once bound.
        if (!areMenuItemsReady())
            return

        setMenuVisibility(false)
    }

    /**
     * Show/Hide all menu items at once.
     */
    private fun setMenuVisibility(isVisible: Boolean) {
        setMenuItemState(firstItem, isVisible)
        setMenuItemState(secondItem, isVisible)
        setMenuItemState(thirdItem, isVisible)
        setMenuItemState(fourthItem, isVisible)
    }

    /**
     * Show only close item for current ui, hide all remaining items.
     */
    fun showCloseItem() {
        if (!areMenuItemsReady() || !enabled)
            return

        // The other items are hidden before the padding update, so thirdItem can be found as the
        // last visible item.
        setMenuItemState(firstItem, false)
        setMenuItemState(secondItem, false)
        setMenuItemState(fourthItem, false)
        setMenuItemState(thirdItem, true)

        // Update thirdItem padding.
        updateActionViewPadding()
    }

    /**
     * Apply the outer padding to the action view of the last visible menu item.
     */
    fun updateActionViewPadding() {
        // Walks back from the last menu item to the last visible one; only that item's action view
        // gets the outer padding.
        var position = menu.size() - 1
        var lastMenuItem: MenuItem = menu.getItem(position)
        while (position >= 0 && !lastMenuItem.isVisible) {
            position--
            lastMenuItem = menu.getItem(position)
        }

        lastMenuItem.actionView?.apply {
            // Set padding for menu item (the last one).
            setPadding(paddingLeft, paddingTop, getActionButtonsOuterPadding(), paddingBottom)
        }
    }

    /**
     * Change toolbar's navigation icon (if we're in modal or not).
     */
    fun setupNavigationIcon(isModal: Boolean) {
        // The circle is cached after its first load, while the cross and arrow are loaded and
        // tinted anew on each call.
        val icCircle = getIcCircle()

        navigationIcon = if (isModal) {
            val icCross = getIcCross()
            // If either layer fails to load, the navigation icon is removed rather than left half
            // drawn.
            if (icCircle == null || icCross == null)
                null
            else
                // Create a layer drawable.
                LayerDrawable(arrayOf(icCircle, icCross)).apply {
                    // Layer 0 is the circle background; layer 1, the glyph, is centred on top of
                    // it.
                    setLayerGravity(1, Gravity.CENTER)
                }
        } else {
            val icArrowLeft = getIcArrowLeft()
            if (icCircle == null || icArrowLeft == null)
                null
            else
                // Create another layer drawable for the back button.
                LayerDrawable(arrayOf(icCircle, icArrowLeft)).apply {
                    setLayerGravity(1, Gravity.CENTER)
                }
        }
    }

    /**
     * Check if menu items for this Toolbar implementation are ready or not.
     */
    fun areMenuItemsReady(): Boolean {
        // All four items must be bound; a partly bound menu counts as not ready.
        return fourthItem!=null && thirdItem!=null && firstItem!=null && secondItem!=null
    }

    /**
     * Bind an action view inside given [parent] using [menuItemId] as reference.
     * If [drawableId] is NOT null it will be used as drawable icon for this action view.
     *
     * @return reference of bound menu item, or null if not any.
     */
    fun bindActionView(parent: Menu, @IdRes menuItemId: Int, eventHandler: ViewEventHandler, @DrawableRes drawableId: Int? = null): MenuItem? {
        // Returns null and creates no view when the menu has no item with menuItemId.
        return parent.findItem(menuItemId)?.apply {
            val itemClickHandler = MenuItemClickHandler(eventHandler, this)

            // Create an action button view wrapper.
            val actionView = ActionButtonView(context).apply {
                // The button reads its menu item's title.
                setText(title ?: "")
                // Without drawableId, the button keeps the default icon of ActionButtonView.
                if (drawableId != null)
                    setIcon(drawableId)

                // A custom action view receives the clicks itself, so they are routed to
                // eventHandler through MenuItemClickHandler.
                setOnClickListener(itemClickHandler::onClick)
            }

            // Set custom action view.
            this.actionView = actionView
        }
    }

    companion object {

        /**
         * Set visible and enabled state for given menu item. If it's null it will be ignored.
         */
        internal fun setMenuItemState(menuItem: MenuItem?, isVisible: Boolean) {
            // A hidden item is also disabled, so it cannot be triggered; null items are skipped.
            menuItem?.isVisible = isVisible
            menuItem?.isEnabled = isVisible
        }
    }

}
