/*
 * Base frame layout that takes its scrollEnabled flag from the scrollModeEnabled XML attribute.
 */
package ad.listing.card

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import it.mivenia.android.R

abstract class ScrollModeLayout: FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.scrollModeEnabled))
            scrollEnabled = a.getBoolean(0, true)
            a.recycle()
        }
    }

    var scrollingMode: Int = 0
    /**
     * Property initializers run before the constructor body, so this default never overwrites the
     * attribute value read there.
     */
    var scrollEnabled = true
}
