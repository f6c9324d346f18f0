package mediaview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A media button of the ad detail: the icon of one kind of media, with its own padding.
 */
class MediaItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The views of this button. */
    class Binding(val contentView: ImageView)

    val binding = Binding(
        ImageView(context).also {
            addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    )

    /**
     * Pads the button by start, top, end and bottom, so the first and last buttons of a row can
     * keep a wider margin to the edges.
     */
    fun setPaddings(start: Int, top: Int, end: Int, bottom: Int) {
        setPaddingRelative(start, top, end, bottom)
    }
}
