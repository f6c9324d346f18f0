package launcher

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts the work of a fragment's view.
 */
object FragmentLauncher {

    /** Runs [block], such as drawing the map's markers, for as long as [fragment]'s view lives. */
    @JvmStatic
    fun launchDrawing(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = block)
}
