package ad.detail.presenter2

import androidx.activity.OnBackPressedCallback

/** The back button of the ad detail: handled as [AdDetailCallback] of the same [kind] handles it. */
class AdDetailBackHandler(private val fragment: AdDetailFragment, private val kind: Int) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        AdDetailCallback(kind, fragment).invoke(this)
    }
}
