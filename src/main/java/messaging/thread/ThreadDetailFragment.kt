package messaging.thread

import android.graphics.Color
import api.ApiClient
import app.main.events.DialOrCopyPhoneNumber
import app.main.events.ReportUserSelected
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import camera.Video
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import defaults.ObserverDefaults
import dialogs.Dialogs
import extensions.ActionBarHelper
import app.ad.DelegatingHandler
import it.mivenia.android.core.databinding.FragmentMessagingThreadDetailBinding
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.messaging.thread.presentation.SendMessageView
import java.io.File
import keyboard.KeyboardListHelper
import kotlinx.coroutines.launch
import listeners.ActivityClickListener
import app.search.ui.ScrollListener
import app.logging.AppLogger
import mappers.AdMapper
import ad.detail.action.ActionBase
import messages.MessagesFragment
import messages.ThreadHost
import observers.ObserverProvider
import resources.ResourceValueInitializer
import results.FragmentResultHandler
import snackbars.SnackbarStyler
import tracking.UnblockUserEvent
import utils.AppUtils
import viewmodel.ViewModelFactoryProducer

/**
 * Hosts one message thread and is its own MenuProvider. The menu goes on the inflated toolbar when
 * embedded, otherwise on the activity's action bar.
 */
class ThreadDetailFragment(internal val navigator: ApiClient) : Fragment(2131558706), MenuProvider, DownloadViewModelHolder {

    companion object {}

    lateinit var messagesAdapter: VisitTimelineAdapter

    lateinit var progressDialog: ProgressDialog

    private var previousSoftInputMode: Int? = null

    lateinit var toolbar: MaterialToolbar
        private set

    var errorSnackbar: DelegatingHandler? = null

    private var isLoading = false

    private val stateHolder = EmptyHolder.instance

    val binding: FragmentMessagingThreadDetailBinding by android.support.v4.media.session.a_2.L(
        this,
        ThreadBindingFactory(3),
        ThreadBindingFactory.DEFAULT
    )

    @get:JvmName("presenter")
    val viewModel: ThreadDetailPresenter by viewModels(
        factoryProducer = ViewModelFactoryProducer(2, this, AdDetailFragment2(this, 1))
    )

    internal val downloadReceiverHolder: DownloadTracker by lazy { AdDetailFragment(this, 1)() as DownloadTracker }

    internal val disabledAlpha = lazy { ResourceValueInitializer(2131166165, 1, this)() as Float }

    val loadingView = ActionBarHelper.lazyResource(this, 2131166161)

    /** The size of the other side's avatar in the toolbar: the same as [loadingView]. */
    internal val logoSize get() = loadingView

    internal val toolbarTitleMargin = ActionBarHelper.lazyResource(this, 2131165518)

    private val isBackNavigation: Boolean by lazy { AdDetailFragment(this, 2)() as Boolean }

    val reportLauncher = registerForActivityResult(StartActivityForResult(), AttachmentResultHandler(this, 0))

    internal val documentLauncher = registerForActivityResult(StartActivityForResult(), AttachmentResultHandler(this, 1))

    private val captureLauncher = registerForActivityResult(StartActivityForResult(), AttachmentResultHandler(this, 2))

    private val visibilityObserver by lazy(ObserverProvider(ObserverDefaults, 28))

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(2131689479, menu)
    }

    /**
     * Item visibility reads the current state value. onViewCreated invalidates the menu on every
     * state emission, so this reruns whenever the state changes.
     */
    override fun onPrepareMenu(menu: Menu) {
        val context = requireContext()
        AdMapper.applyToMenu(AppUtils.menuStyle(context), menu)
        val state = viewModel.state.value
        menu.findItem(2131363509).isVisible = state.unblockUserVisible
        menu.findItem(2131362010).isVisible = state.blockUserVisible
        menu.findItem(2131362133).isVisible = state.callUserVisible
    }

    /**
     * All three handled ids return true, even when nothing is dispatched, so the click is never
     * passed on to other menu providers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            2131363509 -> {
                val vm = viewModel
                vm.eventTracker.track(UnblockUserEvent)
                // Runs in the view model scope, so the unblock call is not cancelled when this
                // view is destroyed.
                vm.viewModelScope.launch {
                    vm.unblockUser()
                }
                true
            }
            2131362010 -> {
                val vm = viewModel
                vm.dispatch(ReportUserSelected(vm.threadArgs))
                true
            }
            2131362133 -> {
                val vm = viewModel
                // With no phone on the thread the item does nothing.
                vm.threadArgs.participant.phone?.let { phone ->
                    vm.dispatch(DialOrCopyPhoneNumber(phone))
                }
                true
            }
            else -> false
        }
    }

    private val parentHost: ThreadHost?
        get() = parentFragment as? ThreadHost

    /**
     * False when there is no ThreadHost parent.
     */
    internal val isEmbedded: Boolean
        get() = parentHost?.let { (it as MessagesFragment).showToolbarTitle.value } ?: false

    /**
     * A null uri opens the system downloads list instead of a specific file.
     */
    fun openDownloadedFile(uri: Uri?, mimeType: String?) {
        if (uri == null) {
            startActivity(Intent("android.intent.action.VIEW_DOWNLOADS"))
        } else {
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.setDataAndType(uri, mimeType)
                // The read grant lets the external viewer open the content uri.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No viewer for this file type: fall back to the downloads list
                startActivity(Intent("android.intent.action.VIEW_DOWNLOADS"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("101", FragmentResultHandler(this, 13))
    }

    override fun onDestroyView() {
        // Restore the mode saved in onViewCreated before the view goes away. This only runs if a
        // mode was saved.
        previousSoftInputMode?.let { mode ->
            requireActivity().window?.setSoftInputMode(mode)
        }
        super.onDestroyView()
    }

    /**
     * Registered here and unregistered in onStop, always on the application context, so each
     * register has a matching unregister on the same context.
     */
    override fun onStart() {
        super.onStart()
        val holder = downloadReceiverHolder
        val applicationContext = holder.context.applicationContext
        val filter = IntentFilter().apply {
            addAction("android.intent.action.DOWNLOAD_COMPLETE")
            addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")
        }
        // Not exported, so other apps cannot deliver these actions to the receiver.
        ContextCompat.registerReceiver(applicationContext, holder.receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        // The thread counts as inactive whenever the fragment is not started.
        viewModel.isThreadActive.value = false
        val holder = downloadReceiverHolder
        holder.context.applicationContext.unregisterReceiver(holder.receiver)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycle.addObserver(visibilityObserver)
        progressDialog = Dialogs.createProgressDialog(this)
        val activity: Activity = requireActivity()
        // Remember the activity's soft input mode so it can be restored in onDestroyView
        previousSoftInputMode = activity.window.attributes.softInputMode
        // ADJUST_RESIZE shrinks the window above the keyboard so the send view stays visible.
        activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val host = requireActivity() as AppCompatActivity
        // A ViewStub's layout must be set before inflate(). This picks the embedded or standalone
        // toolbar.
        binding.toolbarStub.layoutResource = if (isEmbedded) 2131558980 else 2131558979
        toolbar = binding.toolbarStub.inflate() as MaterialToolbar
        if (isEmbedded) {
            val embeddedToolbar: Toolbar = toolbar
            embeddedToolbar.addMenuProvider(this, viewLifecycleOwner)
        } else {
            host.setSupportActionBar(toolbar)
            host.addMenuProvider(this, viewLifecycleOwner)
            val navIcon = if (isBackNavigation) 2131231069 else 2131231010
            toolbar.setNavigationIcon(navIcon)
            toolbar.setNavigationOnClickListener(ActivityClickListener(host, 4))
        }
        messagesAdapter = VisitTimelineAdapter(
            AdDetailFragment2(this, 5),
            AdDetailFragment(this, 3),
            AdDetailFragment2(this, 0)
        )
        val layoutManager = LinearLayoutManager(context)
        layoutManager.isSmoothScrollbarEnabled = true
        val recycler = binding.messagesList
        // No item animator, so list updates appear without change animations.
        recycler.itemAnimator = null
        recycler.layoutManager = layoutManager
        // The list's own size does not depend on adapter content.
        recycler.setHasFixedSize(true)
        recycler.adapter = messagesAdapter
        recycler.addOnScrollListener(ScrollListener(this, 4))
        KeyboardListHelper(requireActivity(), recycler)
        val sendView: SendMessageView = binding.sendMessageView
        sendView.setOnAttachmentClickListener { AdDetailFragment(this, 0)() }
        sendView.setOnSendMessageListener { AdDetailFragment2(this, 2)(it) }
        sendView.setOnTextChangedListener { AdDetailFragment2(this, 3)(it) }
        // Collection stops below STARTED and restarts on start. Each emission invalidates the menu
        // so visibility follows the state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    host.invalidateMenu()
                    // A Toolbar prepares its menu only when the overflow opens, so the embedded
                    // toolbar's items are prepared here.
                    if (isEmbedded) onPrepareMenu(toolbar.menu)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { RepeatOnStarted(this@ThreadDetailFragment)() }
    }

    /**
     * Whether the ad's card stays full size while the messages scroll: in the two-pane layout
     * ([isEmbedded]) the thread has room for it, so only a standalone thread shrinks it.
     */
    fun isAdInfoPinned(): Boolean = isEmbedded

    fun showLinkText(text: CharSequence) {
        val textView = binding.linkText
        textView.visibility = View.VISIBLE
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Tapped links get no highlight.
        textView.setHighlightColor(Color.TRANSPARENT)
    }

    override fun showSnackbar(type: Int) {
        // Type 0 uses style 1 and its message. Any other value uses style 2.
        val (style, message) = if (type == 0) {
            1 to 2131952063
        } else {
            2 to 2131952062
        }
        val snackbar = Snackbar.make(binding.container, message, Snackbar.LENGTH_SHORT)
        val view = snackbar.view
        val styler = SnackbarStyler(snackbar, view)
        styler.applyTheme(style)
        styler.show()
    }

    /**
     * Launches nothing when the device has no camera or the output file cannot be created.
     */
    fun launchCameraCapture(mediaType: ActionBase) {
        val context = requireContext()

        val authority = ServiceLocator.getConfig().fileProviderAuthority

        val intent: Intent?
        if (context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            val action = if (mediaType is Video) "android.media.action.VIDEO_CAPTURE" else "android.media.action.IMAGE_CAPTURE"
            val captureIntent = Intent(action)

            val file: File? = try {
                AppUtils.createMediaFile(context, mediaType)
            } catch (ex: Exception) {
                AppLogger.i("Messaging", "%s", ex.message)
                null
            }

            if (file != null) {
                val photoURI = FileProvider.getUriForFile(context, authority, file)
                // Kept on the view model so the result handler can find the captured file after
                // the capture app returns.
                viewModel.pendingPhotoUri = photoURI
                // "output" is the extra the capture app writes the media into.
                intent = captureIntent.putExtra("output", photoURI)
            } else {
                AppLogger.i("openCameraApp", "Cannot create image file")
                intent = null
            }
        } else {
            intent = null
        }

        if (intent != null) {
            captureLauncher.launch(intent)
        }
    }

    /** The thread's presenter, as the screen's callbacks read it. */
    fun getViewModel(): ThreadDetailPresenter = viewModel

    override fun openFile(uri: Uri?, mimeType: String?) = openDownloadedFile(uri, mimeType)

    /** Shows the banner of the thread's state: [text] with its links. */
    fun showBanner(text: CharSequence?) = showLinkText(text ?: "")

    /** A visit that can't be joined (it has no link): the error dialog. */
    suspend fun showNextAttachmentDialog() = ThreadEventCollector(this, 1).emit(Unit)

    /** Opens the attachment the user tapped, downloading it first when there is no copy yet. */
    suspend fun onNavigationChange(event: ThreadsViewEvent) = ThreadEventCollector(this, 10).emit(event)

    /** Shows the progress of the first load of the messages while [loading]. */
    suspend fun showLoading(loading: Boolean) = ThreadEventCollector(this, 11).emit(loading)

    /** Closes the progress dialog, when there is one. */
    fun dismissDialog() {
        if (::progressDialog.isInitialized) progressDialog.dismiss()
    }

    /** Shows who the other side of the thread is in the toolbar. */
    suspend fun showFullDetails(header: ThreadsViewState) = ThreadEventCollector(this, 13).emit(header)

    /** Shows the banner that asks to report to support while the service blocks the thread. */
    suspend fun showAdBanner(visible: Any?) = ThreadEventCollector(this, 3).emit(visible)

    /**
     * Offers to call the other side, a private user, as a link under the messages, when the presenter
     * asks for it and the other side has a phone.
     */
    fun showContactBanner() {
        val phone = viewModel.threadArgs.participant.phone
        if (!viewModel.showContactBanner.value || phone.isNullOrEmpty()) return
        val text = SpannableString(phone)
        text.setSpan(ClickableSpanLink(this, 0), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        showLinkText(text)
    }

    /**
     * Shows the draft [text] in the field that writes the message, and the send button while the
     * draft holds something to send.
     */
    suspend fun onDraftTextChanged(text: String) {
        ThreadEventCollector(this, 4).emit(text)
        updateSendButton()
    }

    /** Shows the menu's actions as the other side's state allows them. */
    suspend fun updateMenu() = ThreadEventCollector(this, 8).emit(viewModel.state.value)

    /** Shows the send button while there is something to send. */
    suspend fun updateSendButton() =
        ThreadEventCollector(this, 5).emit(viewModel.canSend.value || viewModel.draftTextState.value.isNotBlank())

    /** Shows the chips of the files attached to the next message. */
    suspend fun updateAttachButton() = ThreadEventCollector(this, 7).emit(viewModel.hasAttachments.value)

    /**
     * Scrolls to where the unread messages start, or to the last message when all are read. The
     * thread open on its messages has its last one marked read (once), as the end of the list does.
     */
    fun scrollToLastUnreadMessage() {
        val items = messagesAdapter.snapshot().items
        val unread = items.indexOfFirst { it.unreadCount > 0 }
        val position = if (unread >= 0) unread else items.lastIndex
        if (position >= 0) binding.messagesList.scrollToPosition(position)
        items.lastOrNull()?.let { viewModel.onLastMessageShown(it) }
    }
}
