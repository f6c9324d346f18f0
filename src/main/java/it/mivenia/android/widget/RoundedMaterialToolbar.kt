/*
 * Material toolbar using materialToolbarStyle whose background shape gets an 8dp rounded radius on
 * all four corners, applied once at construction.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import dimension.DimensionUtils

/**
 * A styled [MaterialToolbar] whose background has rounded corners.
 */
class RoundedMaterialToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialToolbar(context, attrs, R.attr.materialToolbarStyle) {

    init {
        // Assumes the styled background is a MaterialShapeDrawable; any other background makes
        // this cast throw.
        val drawable = background as MaterialShapeDrawable
        val radius = DimensionUtils.dpToPx(8, context)
        // Rebuilds from the current model so other shape settings stay and only the corners
        // change.
        drawable.setShapeAppearanceModel(
            drawable.shapeAppearanceModel
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build()
        )
    }
}
