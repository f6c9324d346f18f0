package providers

import androidx.fragment.app.Fragment
import androidx.core.os.BundleCompat
import messaging2.MessagingThread

/**
 * A value read from the arguments of [fragment]: [kind] 23 is the messaging thread that a user
 * report is about, which must be there.
 */
class FragmentValueProvider(private val fragment: Fragment, val kind: Int) : () -> MessagingThread {

    override fun invoke(): MessagingThread =
        requireNotNull(BundleCompat.getParcelable(fragment.requireArguments(), "messaging_thread", MessagingThread::class.java))
}
