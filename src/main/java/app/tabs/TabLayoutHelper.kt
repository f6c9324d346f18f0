package app.tabs

import android.content.Context
import android.widget.LinearLayout

/**
 * A tab of a tab layout that knows the size of its content (its label and icon), so that the
 * selection indicator can be as wide as the content rather than the whole tab.
 */
abstract class TabLayoutHelper(context: Context) : LinearLayout(context) {

    /** The width of the tab's content, in pixels. */
    abstract val contentWidth: Int

    /** The height of the tab's content, in pixels. */
    abstract val contentHeight: Int
}
