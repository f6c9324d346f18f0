/*
 * Shows a one-based "position / total" label for a gallery, using a text-pair layout inflated into
 * this view.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import homepage.TextPairBinding
import it.mivenia.android.R

class GalleryCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    private val binding: TextPairBinding

    /**
     * Must be set before `showPosition`; it is only read when the label is formatted.
     */
    var imagesCount: Int = 0

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_gallery_counter, this, false)
            .apply { addView(this) }

        binding = TextPairBinding.bind(view)
    }

    /**
     * Takes a zero-based position: position 0 with 5 images shows "1 / 5". Formatting uses the
     * default locale.
     */
    fun showPosition(position: Int) {
        binding.secondTextView.visibility = View.VISIBLE
        binding.secondTextView.text = String.format(
            "%d / %d",
            position + 1,
            imagesCount
        )
    }
}
