/*
 * Holds one search row's views and exposes them through the SearchPanelViews getters that
 * SearchRowBinder reads when the adapter binds a row. The holder itself listens for clicks on the
 * row, the left button container and the right button. onClick maps the clicked view's id to one
 * of three CloseClickListener callbacks and passes bindingAdapterPosition, so the adapter looks up
 * the entry at click time.
 */
package app.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import databinding.SearchRowBinding
import extensions.lazyDimension
import it.mivenia.android.search.presentation.RowSearchView
import layout.Padding

/**
 * View holder for a search row.
 */
class SearchRowViewHolder(
    binding: SearchRowBinding,
    onItemClickListener: CloseClickListener,
    onEditClickListener: CloseClickListener,
    onLeftButtonClickListener: CloseClickListener,
    onRightButtonClickListener: CloseClickListener
) : RecyclerView.ViewHolder(binding.root), SearchPanelViews, View.OnClickListener {

    private val binding = binding
    private val itemClickListener = onItemClickListener
    private val leftButtonListener = onLeftButtonClickListener
    private val rightButtonListener = onRightButtonClickListener
    /**
     * The padding dimension is resolved lazily on first use and then reused for every side.
     */
    private val defaultPadding = itemView.lazyDimension(2131165490)

    init {
        itemView.setOnClickListener(this)
        binding.leftButtonContainer.setOnClickListener(this)
        binding.rightButton.setOnClickListener(this)
    }

    /**
     * Converts the lazily resolved value to whole pixels, and the cast throws if the value is not
     * a Number.
     */
    private val defaultPaddingPx: Int
        get() = (defaultPadding.value as Number).toInt()

    override fun getActiveSearchGreenDotView(): LottieAnimationView =
        binding.activeSearchEnabledGreenDot

    override fun getActiveSearchTextView(): TextView =
        binding.activeSearchStatusText

    override fun getActiveSearchView(): ViewGroup =
        binding.activeSearchContainer

    override fun getButtonsContainerView(): ViewGroup =
        binding.buttonsContainer

    override fun getLeftButtonView(): ViewGroup =
        binding.leftButtonContainer

    override fun getNotificationsAlertsFrequencyView(): TextView =
        binding.notificationsFrequencyText

    override fun getNotificationsAlertsView(): ViewGroup =
        binding.notificationsContainer

    /**
     * The same value goes on all four sides, so a 12 px dimension gives Padding(12, 12, 12, 12).
     */
    override fun getPadding(): Padding {
            val defaultPaddingPx = defaultPaddingPx
            return Padding(defaultPaddingPx, defaultPaddingPx, defaultPaddingPx, defaultPaddingPx)
        }

    override fun getRightButtonView(): MaterialButton =
        binding.rightButton

    override fun getSearchContext(): Context =
        itemView.getContext()

    override fun getSearchView(): RowSearchView =
        binding.rowSearchView

    override fun onClick(view: View) {
        val id = view.id
        // Ids are compared because one listener serves three views, and a click on a view with any
        // other id is ignored.
        if (id == 2131363054) {
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is being
            // removed or updates are pending, and the callbacks receive that value unchanged.
            itemClickListener.onClick(bindingAdapterPosition)
        } else if (id == 2131362652) {
            leftButtonListener.onClick(bindingAdapterPosition)
        } else if (id == 2131363040) {
            rightButtonListener.onClick(bindingAdapterPosition)
        }
    }

    /**
     * The padding is applied to the row's root view, not to an inner view.
     */
    override fun setPadding(padding: Padding) {
        val itemView = this.itemView
        itemView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }
}
