package it.mivenia.android.ad.detail.feature.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import binding.FlippableTagsContainerBinding
import it.mivenia.android.widget.OverFlowLayout
import theme.getThemeAttrAccent

/**
 * This class represents a custom [ConstraintLayout] that hosts the feature tags
 * into an [OverFlowLayout].
 *
 * @param context   reference to context.
 * @param attrs     attribute set.
 * @param defStyle  default style value.
 * @constructor     Create a new instance.
 */
class AdDetailFeaturesTagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, 0
) {

    /**
     * Inflating with this as parent attaches the layout's views directly as children of this view.
     */
    val binding = FlippableTagsContainerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The colour is resolved from the context theme's accent attribute, so it follows the
        // theme in use.
        setBackgroundColor(context.getThemeAttrAccent())
    }

    /**
     * Set [View.OnClickListener] used to handle click events on show more button.
     */
    fun setOnShowOverFlowItemsClickListener(onClickListener: View.OnClickListener?) {
        // The listener, including null, is passed straight through to the overflow layout.
        binding.overflowLayout.setOnShowOverFlowItemsClickListener(onClickListener)
    }
}
