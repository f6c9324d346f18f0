package listeners

import app.search.DialogClickListener
import app.search.R
import app.search.SearchesListFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A click on "delete all" in the action bar of the searches list of [fragment] (kind 15): the
 * user is asked to confirm, and only a confirmation deletes the searches.
 */
class ActionClickLambda(private val fragment: SearchesListFragment, private val kind: Int) : () -> Unit {

    init {
        check(kind == 15) { "Unknown action click $kind" }
    }

    override fun invoke() {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.delete_all_searches_title)
            .setMessage(R.string.delete_all_searches_subtitle)
            .setPositiveButton(R.string.delete_all_searches_button, DialogClickListener(fragment, 1))
            .setNegativeButton(R.string.keep_all_searches_button, null)
            .show()
    }
}
