package extensions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.utils2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] for as long as this fragment's view lives. */
fun Fragment.launchInViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)

/**
 * Starts the activity of [intent] from this fragment's activity, with the app's scene transition:
 * a sliding screen (such as the ad's sliding detail) waits for its enter transition to load.
 */
fun Fragment.startActivityCompat(intent: Intent) = AppUtils.startActivityWithAnimation(requireActivity(), intent)
