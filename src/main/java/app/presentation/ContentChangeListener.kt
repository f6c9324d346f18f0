/*
 * On a content change, refreshes the tabs fragment's presenter; every mode does the same, and both
 * arguments go unused.
 */
package app.presentation

import android.net.Uri

class ContentChangeListener(
    private val fragment: TabsFragment,
    private val mode: Int
) : Function2<Boolean, Uri?, Unit> {

    override operator fun invoke(p1: Boolean, p2: Uri?) {
        when (mode) {
            0 -> fragment.presenter.refresh()

            else -> fragment.presenter.refresh()
        }
    }
}
