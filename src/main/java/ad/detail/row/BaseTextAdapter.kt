package ad.detail.row

import app.search.ui.ListBaseAdapter
import app.ui.anim.MapOptions
import fonts.ThreadLocalHolder
import android.widget.TextView

abstract class BaseTextAdapter : ListBaseAdapter() {

    companion object {

        /**
         * Apply font style and text color to text view.
         *
         * @param textView  the text view
         * @param mapOptions    the text style options, nothing is applied when null
         */
        @JvmStatic
        fun applyTextStyle(
            textView: TextView,
            mapOptions: MapOptions?
        ) {
            // When mapOptions is null the view keeps its current typeface and text color.
            mapOptions?.let {
                if (mapOptions.typefaceAttr != 0) {
                    val context = textView.context

                    val contextTheme = context.theme
                    val typedArray = contextTheme.obtainStyledAttributes(
                        intArrayOf(mapOptions.typefaceAttr)
                    )
                    // A theme that does not define the attribute yields 0, and the current
                    // typeface is then kept.
                    val fontResId = typedArray.getResourceId(0, 0)
                    typedArray.recycle()

                    val font = if (fontResId == 0) {
                        null
                    } else {
                        ThreadLocalHolder.loadFont(context, fontResId)
                    }

                    font?.let { textView.typeface = it }
                }

                // A textColor of 0 means no color option, so the view keeps its text color.
                if (mapOptions.textColor != 0) textView.setTextColor(mapOptions.textColor)
            }
        }
    }

    /**
     * Every row reports the same id, 0.
     */
    final override fun getItemId(position: Int) = 0L
}
