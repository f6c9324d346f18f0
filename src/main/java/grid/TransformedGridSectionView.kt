package grid

import android.content.Context
import android.util.AttributeSet
import app.transform.ListTransform

/** A grid section whose items are turned into their cells by a transform first. */
class TransformedGridSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GridSectionView(context, attrs, defStyleAttr) {

    @JvmName("applyTransformer")
    fun setTransformer(transform: ListTransform) {
        transformer = transform
    }
}
