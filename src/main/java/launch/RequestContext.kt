package launch

import android.app.Activity

/**
 * What the launch screen decides its route from: the activity, its preferences helper and user
 * manager, whether the device is a Firebase Test Lab device, and whether the launch came from a
 * search push.
 */
class RequestContext(
    val activity: Activity,
    val helper: Any?,
    val userManager: Any?,
    val isTestLab: Boolean,
    val startSearchFromPush: Boolean
)
