/*
 * Wraps another focus listener. When the search input animates on focus, gaining focus reverses
 * its padding animator and losing focus starts it. The wrapped listener always runs afterwards.
 */
package app.search.ui

import android.view.View
import it.mivenia.android.widget.SearchInputView

internal class SearchFocusListener(
    private val searchInput: SearchInputView,
    private val wrappedListener: View.OnFocusChangeListener
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        with(searchInput) {
            if (animateOnFocus) {
                if (hasFocus) {
                    paddingAnimator.reverse()
                } else {
                    paddingAnimator.start()
                }
            }
        }
        wrappedListener.onFocusChange(view, hasFocus)
    }
}
