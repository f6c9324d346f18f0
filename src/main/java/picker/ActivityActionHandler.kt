package picker

import androidx.fragment.app.FragmentActivity
import app.tracking.AccessEvent
import app.tracking.PublishAccessEvent

/**
 * Goes on with the flow to publish an ad for the signed-in user it is given: tells [publisher] the
 * user is signed in, then runs [onLogged], the step that the flow started in [activity] waits
 * for; [kind] is the flow's kind.
 */
class ActivityActionHandler(
    private val publisher: PublishAccessEvent,
    @JvmField val activity: FragmentActivity,
    private val onLogged: () -> Unit,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(user: Any?) {
        publisher.publish(AccessEvent.USER_LOGGED)
        onLogged()
    }
}
