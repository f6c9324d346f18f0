package ad.detail.row

import app.search.ui.ListBaseAdapter
import app.ui.anim.MapOptions
import fonts.ThreadLocalHolder
import views.DetailTextView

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
            textView: DetailTextView,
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

                // The color is applied even when typefaceAttr is 0, so options with textColor 0
                // give transparent text.
                textView.setTextColor(mapOptions.textColor)
            }
        }
    }

    /**
     * Every row reports the same id, 0.
     */
    final override fun getItemId(position: Int) = 0L
}
