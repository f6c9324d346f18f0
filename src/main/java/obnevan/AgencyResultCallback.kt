package obnevan

import androidx.activity.result.ActivityResultCallback

/**
 * A screen that the agency page opened ([kind] tells which launcher) came back: when it gives a
 * result, the page loads its data again, so what changed there shows here.
 */
class AgencyResultCallback(private val fragment: ObneVanFragment, val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        if (result != null) {
            fragment.loadData()
        }
    }
}
