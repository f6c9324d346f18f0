/*
 * Holds lambdas that build view bindings from a fragment's root view, plus no-op binding
 * callbacks. The bind lambdas call requireView, which throws IllegalStateException when the
 * fragment has no view.
 */
package messaging.thread

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import it.mivenia.android.core.databinding.DialogAttachmentsLayoutBinding
import homepage.ThreadBinding

internal object ViewBindingFactory {

    val noOp: (ViewBinding) -> Unit = {}

    val threadNoOp: (ViewBinding) -> Unit = {}

    val attachments: (Fragment) -> DialogAttachmentsLayoutBinding = { fragment ->
        DialogAttachmentsLayoutBinding.bind(fragment.requireView())
    }

    val thread: (Fragment) -> ThreadBinding = { fragment ->
        ThreadBinding.bind(fragment.requireView())
    }
}
