package lambdas

import android.view.View
import app.search.SearchesListFragment

/**
 * A click on the navigation icon of the toolbar of [fragment] (kind 12): the screen goes back.
 */
class FragmentClickLambda(private val fragment: SearchesListFragment, private val kind: Int) : View.OnClickListener {

    init {
        check(kind == 12) { "Unknown fragment click $kind" }
    }

    override fun onClick(view: View) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
