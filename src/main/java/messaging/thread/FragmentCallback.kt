/*
 * A one-argument callback bound to a ThreadDetailFragment, where the type code chosen at
 * construction decides how the argument is cast and handled. A caller must pass the argument that
 * matches the code, or the cast throws. Codes 0 and the default handle taps on list items, 1
 * builds a ThreadDetailPresenter, 2 starts sending a message, 3 stores the draft text and 4
 * removes one group of attachments. Every code except 1 returns Unit; code 1 returns the new
 * presenter.
 */
package messaging.thread

import androidx.lifecycle.viewModelScope
import app.ad.continuation.StateHolder
import app.bridge.DelegateBridge
import app.chat.message.AttachmentMessageUiModel
import app.chat.message.ImageMessageUiModel
import app.chat.message.ListItem
import app.chat.message.RemoteVisitItem
import app.main.events.ExternalUrl2
import app.main.events.ImageGallerySelected
import app.map.search2.RemoteConfigProvider
import app.platform.Holder
import app.util3.SdkUtils
import compat.BundleCompatUtils
import coroutines.CoroutineLauncher
import helpers.ActionBarHelper
import messaging.MessagingProvider
import messaging2.MessagingThread
import messaging3.MessagingContext
import it.mivenia.android.messaging.data.model.MessageContent

class FragmentCallback(
    val fragment: ThreadDetailFragment,
    val type: Int
) : Function1<Any?, Any> {

    override fun invoke(obj: Any?): Any {
        when (type) {
            0 -> {
                // The label that matches the item's selected state is dispatched as an
                // ExternalUrl2 event. When that label is empty, a Unit is offered to
                // attachmentEvents instead, and the result of tryEmit is not checked.
                val visitItem = obj as RemoteVisitItem
                val viewModel = fragment.getViewModel()
                val shouldShowAction = visitItem.isSelected
                
                val eventChannel = viewModel.attachmentEvents
                
                if (shouldShowAction) {
                    val actionLabel = visitItem.selectedLabel
                    if (actionLabel.isNotEmpty()) {
                        viewModel.dispatch(ExternalUrl2(actionLabel))
                    } else {
                        eventChannel.tryEmit(Unit)
                    }
                } else {
                    val actionLabel = visitItem.defaultLabel
                    if (actionLabel.isNotEmpty()) {
                        viewModel.dispatch(ExternalUrl2(actionLabel))
                    } else {
                        eventChannel.tryEmit(Unit)
                    }
                }
                return Unit
            }
            1 -> {
                // The thread must be in the fragment arguments under arg_thread; missing arguments
                // or a missing thread both end in IllegalArgumentException before any repository
                // is used.
                obj as androidx.lifecycle.SavedStateHandle
                val context = fragment.requireContext()
                val userManager = ActionBarHelper.userManager(context)
                val messagingRepo = MessagingProvider.createFromWrapper(fragment.navigator)
                val args = fragment.getArguments()
                val thread = (if (args != null) BundleCompatUtils.getParcelable(args, "arg_thread", MessagingThread::class.java) as MessagingThread? else null)
                    ?: throw IllegalArgumentException("Required value was null.")
                
                return ThreadDetailPresenter(
                    userManager,
                    MessagingContext(messagingRepo, userManager),
                    thread,
                    DelegateBridge(SdkUtils.createRepository(context)),
                    StateHolder(messagingRepo, userManager),
                    RemoteConfigProvider(16, messagingRepo, userManager),
                    Holder(18, messagingRepo, userManager)
                )
            }
            2 -> {
                obj as String
                val viewModel = fragment.getViewModel()
                // SendMessageAction runs in the view model's scope, so it is cancelled along with
                // that scope.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    null,
                    SendMessageAction(viewModel, null),
                    3
                )
                return Unit
            }
            3 -> {
                val draftValue = obj as String
                // The draft follows the text as it is typed.
                fragment.getViewModel().draftTextFlag.value = draftValue
                return Unit
            }
            4 -> {
                val fileNumber = obj as Int
                val viewModel = fragment.getViewModel()
                val stateFlowValue = viewModel.attachments.value as Map<*, *>
                // A copy is edited and written back rather than the current map being changed in
                // place. For example, {1: [a], 2: [b]} with 2 removed becomes {1: [a]}. A key that
                // is absent leaves the copy equal to the old map.
                val mutableMap = stateFlowValue.toMutableMap()
                mutableMap.remove(fileNumber)
                viewModel.attachments.value = mutableMap as Map<Int, List<MessageContent.Attachment>>
                return Unit
            }
            else -> {
                // Image rows dispatch ImageGallerySelected and attachment rows go to
                // navigationEvents; any other ListItem does nothing.
                val item = obj as ListItem
                val viewModel = fragment.getViewModel()
                
                when (item) {
                    is ImageMessageUiModel -> {
                        viewModel.dispatch(ImageGallerySelected(item))
                    }
                    is AttachmentMessageUiModel -> {
                        viewModel.navigationEvents.tryEmit(item)
                    }
                }
                return Unit
            }
        }
    }
}
