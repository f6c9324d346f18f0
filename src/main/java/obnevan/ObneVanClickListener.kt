package obnevan

import android.view.View

/** Clicks of the agency screen: [kind] 0 is the toolbar's navigation icon, which goes back. */
class ObneVanClickListener(private val fragment: ObneVanFragment, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
