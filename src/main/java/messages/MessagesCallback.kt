/*
 * Acts as a one-argument callback whose branch code chooses what p1 must be. Branch 0 expects a
 * Boolean, ignores its value, reloads the threads and shows the empty state. Branch 1 expects a
 * MessagingThread and selects it in the view model. Any other branch expects a SavedStateHandle
 * and builds a new MessagingThreadsViewModel from repositories and configs created on the spot.
 */
package messages

import androidx.lifecycle.SavedStateHandle
import app.messaging3.MessagingDependencies
import app.platform.Holder
import app.support2.SharedHelper
import config.AppConfig
import helpers.ActionBarHelper
import messaging.MessagingProvider
import messaging2.MessagingThread
import messaging.repository.MessagingRepository

class MessagesCallback(
  val fragment: MessagingThreadsFragment,
  val branch: Int
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (branch) {
      0 -> {
        // Each branch casts p1 unchecked, so passing the wrong type for the branch throws
        // ClassCastException.
        val it: Boolean = p1 as Boolean

        fragment.run {
          reloadThreads()
          showEmptyState()
        }

        return false

      }
      1 -> {
        val it: MessagingThread = p1 as MessagingThread
        // The second argument is true only when the fragment does not hide its toolbar.
        fragment.viewModel.selectThread(it, !fragment.shouldHideToolbar())
        return Unit

      }

      else -> {
        val it: SavedStateHandle = p1 as SavedStateHandle

        val messagingWrapper = fragment.messagingWrapper
        // A single repository instance is shared by the dependencies, the holder and the shared
        // helper below.
        val messagingProvider: MessagingRepository = MessagingProvider.createFromWrapper(messagingWrapper)
        val userManager = fragment.userManager
        val dependenciesConfig = AppConfig()
        val messagingDependencies = MessagingDependencies(messagingProvider, userManager, dependenciesConfig)
        val holderConfig = AppConfig()
        val holder = Holder(15, messagingProvider, holderConfig)
        val context = fragment.requireContext()
        // This user manager comes from the context and is used only for SharedHelper; the view
        // model itself gets the fragment's userManager.
        val contextUserManager = ActionBarHelper.getUserManager(context)
        val sharedHelper: SharedHelper = SharedHelper(messagingProvider, contextUserManager)
        return MessagingThreadsViewModel(userManager, messagingDependencies, holder, sharedHelper)

      }
    }
  }
}
