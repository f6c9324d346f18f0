package lifecycle

import androidx.fragment.app.Fragment
import extensions.launchInViewLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs [block] for as long as this fragment's view lives: [launchInViewLifecycle]. */
fun Fragment.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInViewLifecycle(block)
