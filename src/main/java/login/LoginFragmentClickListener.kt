/*
 * Routes one callback by kind: 0 passes the view to the fragment's onClick, 1 closes the
 * fragment's navigator if one is set, and any other kind launches the intent sender through the
 * fragment's launcher.
 */
package login

import android.content.IntentSender
import android.view.View
import androidx.activity.result.IntentSenderRequest

class LoginFragmentClickListener(
    private val owner: LoginFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> owner.onClick(p1 as View)
            1 -> (p1 as View).run { owner.navigator?.close() }
            else -> owner.intentSenderLauncher.launch(IntentSenderRequest.Builder(p1 as IntentSender).build(), null)
        }
    }
}
