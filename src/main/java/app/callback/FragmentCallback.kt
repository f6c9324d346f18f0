package app.callback

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.locality.search.LocalitySearchFragment

/**
 * Posted to the search field of [fragment] once a result has been handled: the field takes the
 * focus and the keyboard opens on it, so the user can type again.
 */
class FragmentCallback(private val fragment: LocalitySearchFragment) : Runnable {

    override fun run() {
        val input = fragment.binding.layoutSearchInput.etSearch
        input.requestFocus()
        val keyboard = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
