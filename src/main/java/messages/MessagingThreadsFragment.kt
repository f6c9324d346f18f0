package messages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClient
import app.dispatch.TaskDispatcher
import app.login.UserManager
import helpers.ActionBarHelper
import it.mivenia.android.R
import it.mivenia.android.core.databinding.FragmentMessagingThreadsBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The list of the user's messaging threads. The list loads once the user is logged in (the login
 * is asked for first when they are not); a pull reloads it, and a tap opens the thread. Inside a
 * two-pane host ([hostListener]) the screen has no toolbar of its own and the first thread is
 * selected. In the two-pane layout of wide screens the open thread is shown beside the list, in
 * this screen's own thread container ([ThreadHost]).
 */
class MessagingThreadsFragment(
    val messagingWrapper: ApiClient,
    val taskDispatcher: TaskDispatcher,
) : Fragment(R.layout.fragment_messaging_threads), ThreadHost {

    lateinit var binding: FragmentMessagingThreadsBinding
        private set

    val viewModel: MessagingThreadsViewModel by viewModels {
        viewModelFactory { initializer { MessagesCallback(this@MessagingThreadsFragment, 2)(createSavedStateHandle()) as MessagingThreadsViewModel } }
    }

    val userManager: UserManager by lazy { ActionBarHelper.getUserManager(requireContext()) }

    val threadsAdapter = MessageListAdapter(MessagesCallback(this, 1))

    val progressDialog = lazy { MessagesAction(this, 1)() as android.app.ProgressDialog }

    /** Loads the threads once the user is logged in, asking for the login first if needed. */
    internal val companion: AdDetailCompanion by lazy { MessagesAction(this, 2)() as AdDetailCompanion }

    val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 1))

    /** Opens a thread in its own screen (one-pane layout); the list reloads when the thread changed. */
    val threadLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) reloadThreads()
        }

    /**
     * Whether the toolbar shows the open thread's title, so that the thread beside the list shows
     * none of its own: true in the two-pane layout.
     */
    val showToolbarTitle = MutableStateFlow(false)

    /** The pane that shows the open thread beside the list: this screen in the two-pane layout. */
    val detailPane: MessagingThreadsFragment?
        get() = if (isTwoPane()) this else null

    /** Whether the view is the two-pane layout, with a container for the open thread. */
    fun isTwoPane(): Boolean = binding.threadDetailContainer != null

    /** The two-pane host of the list, when there is one. */
    val hostListener: Any?
        get() = parentFragment

    /** Inside a two-pane host the list shows no toolbar of its own. */
    fun shouldHideToolbar(): Boolean = parentFragment != null

    fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    fun reloadThreads() {
        threadsAdapter.refresh()
    }

    fun showEmptyState() {
        binding.emptyView.visibility = View.GONE
        binding.swipeRefresh.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentMessagingThreadsBinding.bind(view)
        showToolbarTitle.value = isTwoPane()
        binding.threads.layoutManager = LinearLayoutManager(requireContext())
        binding.threads.adapter = threadsAdapter
        binding.swipeRefresh.setOnRefreshListener { reloadThreads() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { EmptyStateCollector(this@MessagingThreadsFragment)(this) }
                launch { LoadStateCollector(this@MessagingThreadsFragment)(this) }
                launch { ThreadsSelectionCollector(this@MessagingThreadsFragment)(this) }
                launch { refreshCollector(this@MessagingThreadsFragment) }
                launch { threadListCollector(this@MessagingThreadsFragment) }
            }
        }
        MessagesAction(this, 3)()
    }
}
