package ad.detail.presenter2

import android.view.View

/** The buttons of the main features: [kind] 0 shows the hidden features, 1 opens all of them. */
class FeatureListClickListener(private val section: MainFeaturesSection, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> section.onExpandFeaturesClick.invoke()
            1 -> section.onViewAllClick.invoke()
        }
    }
}
