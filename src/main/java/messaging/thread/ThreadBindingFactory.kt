package messaging.thread

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import it.mivenia.android.core.databinding.FragmentMessagingThreadDetailBinding

/**
 * The binding functions of the thread screen: kind 3 binds the fragment's view, [DEFAULT] lets the
 * released binding go.
 */
class ThreadBindingFactory(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // requireView throws IllegalStateException when the fragment has no view.
        3 -> FragmentMessagingThreadDetailBinding.bind((p1 as Fragment).requireView())
        // The released binding needs no clean-up.
        else -> p1 as ViewBinding
    }

    companion object {
        @JvmField
        val DEFAULT = ThreadBindingFactory(0)
    }
}
