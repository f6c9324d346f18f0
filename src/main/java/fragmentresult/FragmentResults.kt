package fragmentresult

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Sends results between fragments through their fragment manager. */
object FragmentResults {

    /** Sends [result] under [requestKey] to whoever listens on [fragment]'s parent manager. */
    @JvmStatic
    fun sendResult(result: Bundle, fragment: Fragment, requestKey: String) {
        fragment.parentFragmentManager.setFragmentResult(requestKey, result)
    }
}
