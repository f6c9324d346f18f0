/*
 * Runs one of four actions for a ThreadDetailFragment, chosen by the type code given at
 * construction. Code 0 resets the view model's default state and shows the attachments bottom
 * sheet. Code 1 builds a DownloadController, code 2 reads the modal flag and any other code starts
 * the conversation.
 */
package messaging.thread

import status.ThreadStatus

class FragmentAction(
    val fragment: ThreadDetailFragment,
    val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val viewModel = fragment.getViewModel()
                viewModel.defaultState.value = ThreadStatus.DEFAULT
                val attachmentsDialogFragment = AttachmentsDialogFragment()
                attachmentsDialogFragment.show(fragment.getParentFragmentManager(), "BottomSheetFilesDialog")
            }
            1 -> {
                val requireContext = fragment.requireContext()
                DownloadController(requireContext, fragment)
            }
            2 -> {
                val arguments = fragment.getArguments()
                if (arguments != null) {
                    // Missing arguments and a missing key both give false.
                    arguments.getBoolean("arg_is_modal", false)
                } else {
                    false
                }
            }
            else -> {
                fragment.getViewModel().startConversation()
                Unit
            }
        }
    }
}
