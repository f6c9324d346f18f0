package app.search.ui

import it.mivenia.android.widget.ToolbarSearchView

/**
 * Posted by the search toolbar once its input has opened: measures the height of the suggestion
 * list. [kind] 0 is the only action that the toolbar posts.
 */
class PickerOnDateChangedListener(private val view: ToolbarSearchView, @JvmField val kind: Int) : Runnable {

    override fun run() {
        view.measureListHeight()
    }
}
