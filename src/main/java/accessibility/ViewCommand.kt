package accessibility

import android.view.View

/** An accessibility action on a view (such as "dismiss"): true when it was performed. */
fun interface ViewCommand {
    fun perform(child: View): Boolean
}
