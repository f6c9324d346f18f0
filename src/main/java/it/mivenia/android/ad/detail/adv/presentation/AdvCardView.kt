/*
 * A MaterialCardView that inflates adv_card_view into itself and binds it. It then styles the tag
 * image, the tag box background and the icon from AdsEvoSimpleHorizontalCard attributes, taken
 * from the XML or else from the style that advCardViewStyle names.
 */
package it.mivenia.android.ad.detail.adv.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import app.resources.StyleableIds
import homepage.AdDetailCardsBinding
import it.mivenia.android.R

class AdvCardView : MaterialCardView {
    
    val binding: AdDetailCardsBinding
    
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, R.attr.advCardViewStyle) {
        LayoutInflater.from(context).inflate(R.layout.adv_card_view, this)
    
        // Binding must come after inflation because it looks up the child views just added to this
        // card.
        binding = AdDetailCardsBinding.bind(this)
        
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.AdsEvoSimpleHorizontalCard, R.attr.advCardViewStyle, 0
        )
        
        // Styleable indices: 0 = icon image, 1 = tag background color, 2 = tag image
        try {
            binding.tag.setImageResource(
                typedArray.getResourceId(2, 0)
            )
            
            // An unset color reads as 0, which is a fully transparent background.
            binding.tagBox.setBackgroundColor(
                typedArray.getColor(1, 0)
            )
            
            binding.icon.setImageResource(
                typedArray.getResourceId(0, 0)
            )
        } finally {
            // Recycling in finally releases the TypedArray even when applying a value throws.
            typedArray.recycle()
        }
    }
}
