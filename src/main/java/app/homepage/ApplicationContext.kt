package app.homepage

import android.view.View

/**
 * Told when the show-all button of a home page section is clicked.
 */
interface ApplicationContext {
    fun onButtonClick(view: View)
}
