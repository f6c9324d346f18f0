package app.savesearch

import android.view.View

/**
 * The action of a warning of the save-search dialog: it runs the dialog's callback [kind], which
 * hands the dialog's result back and closes it.
 */
class SaveSearchClickListener(
    private val fragment: SaveSearchFragment,
    private val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        SaveSearchHandler(fragment, kind).invoke(view)
    }
}
