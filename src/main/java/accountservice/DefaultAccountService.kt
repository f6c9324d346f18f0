package accountservice

import account.AccountService
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.identity.Identity
import java.lang.ref.WeakReference

/**
 * The account service of the app: it keeps the activity attached to it, without keeping it alive,
 * so the sign-in screens it opens have a host.
 */
class DefaultAccountService : AccountService {

    private var activity: WeakReference<FragmentActivity>? = null

    /** Makes [activity] the host of the screens that the service opens. */
    fun attach(activity: FragmentActivity) {
        this.activity = WeakReference(activity)
    }

    /** Signs the user out of the Google sign-in of the attached activity; without one, nothing is signed in. */
    fun signOut() {
        activity?.get()?.let { Identity.getSignInClient(it).signOut() }
    }

    override fun toString(): String = "DefaultAccountService(activity=${activity?.get()})"
}
