/*
 * Shows a horizontally scrolling row of media item views, one per MediaItem, inside an inflated
 * frame layout. bindItems rebuilds the row, and a click on any item goes to
 * mediaItemClickListener. The listener is read at click time, so it can be set before or after
 * binding. In the layout editor, the row shows one sample item for each media type except
 * MORTGAGE.
 */
package it.mivenia.android.ad.detail.media.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import binding.FrameLayoutBinding
import dimens.lazyDimen
import app.utils2.AppUtils
import it.mivenia.android.R
import mediamodel.MediaItem
import mediamodel.MediaType
import mediaview.MediaItemClickListener
import mediaview.MediaItemView

internal class AdDetailMediaSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs, 0) {

    private val binding = FrameLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val marginTop by lazyDimen(R.dimen.spaceContentMargin)
    private val marginBottom by lazyDimen(R.dimen.spaceContentBottom)
    private val boundariesPadding by lazyDimen(R.dimen.spaceContentMargin)
    private val innerPadding by lazyDimen(R.dimen.spaceContentInner)

    var mediaItemClickListener : MediaItemClickListener? = null

    init {
        if (isInEditMode) {
            val items = MediaType.entries.filter { it != MediaType.MORTGAGE }.map { MediaItem(it) }
            bindItems(items)
        }
    }

    @SuppressLint("MissingInflatedId")
    fun bindItems(items: List<MediaItem>) = binding.run {
        (contentView as ViewGroup).removeAllViews()
        for ((pos, item) in items.withIndex()) {
            val isFirst = pos == 0
            val isLast = pos == items.size - 1

            (contentView as ViewGroup).addView(
                MediaItemView(context).apply {
                    // boundariesPadding goes on the row's outer ends and innerPadding between
                    // items. With three items, the first gets boundariesPadding on its left, the
                    // last gets it on its right, and the middle gets innerPadding on both sides. A
                    // single item counts only as first, so its right side gets innerPadding.
                    if (isFirst) {
                        setPaddings(boundariesPadding, marginTop, innerPadding, marginBottom)
                    } else if (isLast) {
                        setPaddings(innerPadding, marginTop, boundariesPadding, marginBottom)
                    } else {
                        setPaddings(innerPadding, marginTop, innerPadding, marginBottom)
                    }

                    binding.contentView.setImageDrawable(AppUtils.getDrawableOrNull(context, item.iconResId))

                    isClickable = true

                    setOnClickListener {
                        mediaItemClickListener?.onItemClicked(it, item)
                    }
                }
            )
        }
        contentView.requestLayout()
    }
}
