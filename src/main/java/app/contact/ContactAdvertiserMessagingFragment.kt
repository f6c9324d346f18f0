/*
 * Shows the last messaging thread with an advertiser. onAttach reads the thread, agency and agent
 * from the arguments set by newInstance and derives the direction. onViewCreated sets the toolbar
 * title and chooses which action button shows, and onStart fills the advertiser block, the agent
 * row and the date line. The lateinit thread and direction are set only in onAttach, so the later
 * callbacks depend on it running first. Each click goes to ContactClickListener with this fragment
 * and a code: 0 for the negative button, 1 for toolbar navigation and 2 for the positive button.
 */
package app.contact

import activities.HostActivity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.viewBinding
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.presentation.LoadableView
import app.support.AppUtils
import bundles.getParcelableCompat
import dialogs.setDialogVisible
import imageloading.ImageLoaders
import imagerequests.ImageRequestBuilder
import images.ImageViewUtils
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.core.databinding.FragmentContactAdvertiserViaMessagingBinding
import java.text.SimpleDateFormat
import java.util.Locale
import messaging2.MessageDirection
import presenters.ContactAdvertiserMessagingPresenter
import textutils.hasText
import theming.applyTheme
import threadtype.AdMessageType
import threadtype.OutgoingMessageType

/**
 * A fragment showing the advertiser of a messaging thread and when its message was exchanged.
 */
class ContactAdvertiserMessagingFragment : Fragment(R.layout.fragment_contact_messaging), LoadableView {

    /**
     * Views are bound through ContactMessagingBinder kind 1, which throws if any required view is
     * missing; NO_OP, kind 0, is passed as the second binder.
     */
    private val binding: FragmentContactAdvertiserViaMessagingBinding by viewBinding(ContactMessagingBinder(1), ContactMessagingBinder.NO_OP)
    /**
     * Set in onAttach only when the host context implements AdTag; otherwise it stays null.
     */
    private var listener: AdTag? = null
    /**
     * Built by createLoaderForDialog on first access, so even a first hideLoading call creates the
     * dialog.
     */
    private val progressDialog: ProgressDialog by lazy { createLoaderForDialog() }
    /**
     * Created in onAttach with this fragment as its view; onStart reads the fragment back through
     * presenter.view.
     */
    lateinit var presenter: ContactAdvertiserMessagingPresenter

    /**
     * The last messaging thread info, it contains the time of its message.
     */
    private lateinit var thread: LastMessagingThread

    /**
     * Whether the message of [thread] was sent or received; decides the text of the
     * action button and of the date line.
     */
    private lateinit var direction: MessageDirection

    /**
     * Object model of the advertiser's agency, if there is any.
     */
    private var agency: Agency? = null

    /**
     * Object model of the advertiser's agent, if there is any.
     */
    private var agent: Agent? = null

    override fun hideLoading() {
        progressDialog.setDialogVisible(false)
    }

    /**
     * Shows or hides the whole agent layout, and the name goes into the view bound as
     * contactMessagingTextviewAgentInsertDate. When isVisible is false the text is left as it was.
     */
    fun setAgentName(name: String?, isVisible: Boolean) {
        binding.contactMessagingLayoutAgent.isVisible = isVisible
        if (isVisible) {
            binding.contactMessagingTextviewAgentInsertDate.isVisible = true
            binding.contactMessagingTextviewAgentInsertDate.text = name
        }
    }

    /**
     * Toggles only the advertiser name view; a hidden view keeps its old text.
     */
    fun setAgencyName(name: String?, isVisible: Boolean) {
        binding.contactMessagingTextviewAdvertiserName.isVisible = isVisible
        if (isVisible) {
            binding.contactMessagingTextviewAdvertiserName.text = name
        }
    }

    /**
     * When visible, builds an image request with logoUrl as data and the logo view as target, then
     * enqueues it on the loader that ImageLoaders returns for that view's context. Nothing is
     * loaded when hidden.
     */
    fun setAgencyLogo(logoUrl: String?, isVisible: Boolean) {
        binding.contactMessagingImageviewAgencyLogo.isVisible = isVisible
        if (isVisible) {
            val logoView = binding.contactMessagingImageviewAgencyLogo
            val requestQueue = ImageLoaders.get(logoView.context)
            val requestBuilder = ImageRequestBuilder(logoView.context)
            requestBuilder.data = logoUrl
            requestBuilder.target(logoView)
            requestQueue.enqueue(requestBuilder.build())
        }
    }

    /**
     * Always makes the agent layout visible, whatever the avatar is. A String is loaded as an
     * image source. An Int is taken as a drawable resource id and tinted with the theme's outline
     * attribute. Null or any other type leaves the avatar image unchanged.
     */
    fun setAgentAvatar(avatar: Any?) {
        binding.contactMessagingLayoutAgent.isVisible = true
        when (avatar) {
            is String -> ImageViewUtils.loadImage(binding.contactMessagingImageviewAgentAvatar, avatar, null)
            is Int -> {
                val context = requireContext()
                val placeholderId = avatar
                val placeholderColorId = AppUtils.getThemeAttrOutline(requireContext())
                val placeholderDrawable = AppUtils.getDrawableOrNull(context, placeholderId)
                val tintedPlaceholderDrawable = AppUtils.tintDrawable(placeholderDrawable, placeholderColorId)
                binding.contactMessagingImageviewAgentAvatar.setImageDrawable(tintedPlaceholderDrawable)
            }
        }
    }

    override fun showLoading() {
        progressDialog.setDialogVisible(true)
    }

    /** A failure to load the thread: the loading goes and the user is told. */
    override fun onError(th: Throwable) {
        hideLoading()
        Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AdTag) {
            listener = context
        }
        // Applies the theme to the context before any view of this fragment is created.
        requireContext().applyTheme()
        // requireNotNull throws IllegalArgumentException when the arguments or the
        // messaging_thread entry are missing; agency and agent may be absent and then stay null.
        thread = requireNotNull(arguments?.getParcelableCompat("messaging_thread", LastMessagingThread::class.java))
        agency = arguments?.getParcelableCompat("agency", Agency::class.java)
        agent = arguments?.getParcelableCompat("agent", Agent::class.java)
        // Only OutgoingMessageType counts as outgoing; every other thread type, AdMessageType
        // included, is treated as incoming.
        direction = if (thread.threadType is OutgoingMessageType) {
            MessageDirection.OUTGOING
        } else {
            MessageDirection.INCOMING
        }
        presenter = ContactAdvertiserMessagingPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        // The cast throws ClassCastException if the presenter's view is not this class; all state
        // below is read through that reference.
        val fragment = presenter.view as ContactAdvertiserMessagingFragment
        val agency = fragment.agency
        // With no agency, the advertiser and agent views keep their layout defaults and only the
        // date line is set.
        if (agency != null) {
            // For a professional agency, the logo and the name are each shown only when not blank,
            // and the advertiser layout is made visible.
            if (agency.isProfessional) {
                if (!agency.logoUrl.isNullOrBlank()) {
                    fragment.setAgencyLogo(agency.logoUrl, true)
                } else {
                    fragment.setAgencyLogo(null, false)
                }
                if (!agency.name.isNullOrBlank()) {
                    fragment.setAgencyName(agency.name, true)
                } else {
                    fragment.setAgencyName(null, false)
                }
                fragment.binding.contactMessagingLayoutAdvertiser.isVisible = true
                val agent = fragment.agent
                if (agent != null) {
                    // The agent row is hidden only when neither name nor surname has text.
                    if (!hasText(agent.name) && !hasText(agent.surname)) {
                        fragment.binding.contactMessagingLayoutAgent.isVisible = false
                    } else {
                        // Joins the parts with one space only when both have text: name "A" and
                        // surname "B" give "A B", while name "A" with an empty surname gives "A".
                        val fullName = StringBuilder()
                        if (hasText(agent.name)) {
                            fullName.append(agent.name)
                        }
                        if (hasText(agent.surname)) {
                            if (fullName.length > 0) {
                                fullName.append(" ")
                            }
                            fullName.append(agent.surname)
                        }
                        fragment.setAgentName(fullName.toString(), true)
                        // Called after setAgentName, which has already made the agent layout
                        // visible.
                        fragment.setAgentAvatar(fragment.agent?.avatar)
                        // Without a role, the agent name view gets the default agent label; a
                        // non-null role is shown as it is.
                        if (!hasText(agent.role)) {
                            fragment.binding.contactMessagingTextviewAgentName.text =
                                fragment.getString(R.string.agent_default_label)
                        } else {
                            val role = agent.role
                            if (role != null) {
                                fragment.binding.contactMessagingTextviewAgentName.text = role
                            } else {
                                fragment.binding.contactMessagingLayoutAgent.isVisible = false
                            }
                        }
                    }
                } else {
                    fragment.binding.contactMessagingLayoutAgent.isVisible = false
                }
            } else {
                // For a private advertiser, the advertiser layout is hidden. The agency name, or a
                // fallback string when the name has no text, goes into the agent name view.
                fragment.binding.contactMessagingLayoutAdvertiser.isVisible = false
                fragment.setAgentName(null, false)
                if (hasText(agency.name)) {
                    fragment.binding.contactMessagingTextviewAgentName.text = agency.name!!
                } else {
                    fragment.binding.contactMessagingTextviewAgentName.text =
                        fragment.getString(R.string.advertiser_name_fallback)
                }
                // This shows the agent layout again after setAgentName(null, false) hid it, so the
                // row ends up visible with the tinted placeholder avatar. Reversing the two calls
                // would leave the row hidden.
                fragment.setAgentAvatar(R.drawable.ic_advertiser_placeholder)
                // The content view of the summary binding is hidden for private advertisers only.
                fragment.binding.contactMessagingSubAdSummary.contentView.isVisible = false
            }
        }
        // createdAt is in seconds and is turned into milliseconds: 86400 gives 86400000, which
        // formats as "02 January" and "00:00" in a UTC time zone with an English default locale.
        val dayMonth = dayMonthFormat.format(fragment.thread.createdAt * 1000L)
        val timeOfDay = timeFormat.format(fragment.thread.createdAt * 1000L)
        // AdMessageType takes precedence over direction. Otherwise incoming threads get the
        // received text and all others the sent text, each filled with the day-month and the time.
        fragment.binding.contactMessagingTextviewAdSummary.text = when {
            fragment.thread.threadType is AdMessageType -> {
                fragment.getString(R.string.contact_form_message_sent_by_copy, dayMonth, timeOfDay)
            }
            fragment.direction == MessageDirection.INCOMING -> {
                fragment.getString(R.string.contact_messages_received_copy, dayMonth, timeOfDay)
            }
            else -> {
                fragment.getString(R.string.contact_messages_sent_copy, dayMonth, timeOfDay)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as HostActivity?)?.apply {
            binding.contactMessagingToolbar.apply {
                // Only AdMessageType threads get a title; all others get an empty one.
                title = when (thread.threadType) {
                    is AdMessageType -> getString(R.string.contact_messaging_toolbar_title)
                    else -> ""
                }
                setNavigationOnClickListener(ContactClickListener(this@ContactAdvertiserMessagingFragment, 1))
            }
        }
        // AdMessageType shows only the negative button (code 0). Other types show only the
        // positive button (code 2), labelled by direction.
        when (thread.threadType) {
            is AdMessageType -> binding.contactMessagingButtonPositive.apply {
                isVisible = false
                binding.contactMessagingButtonNegative.apply {
                    isVisible = true
                    setOnClickListener(ContactClickListener(this@ContactAdvertiserMessagingFragment, 0))
                }
            }
            else -> {
                binding.contactMessagingButtonPositive.apply {
                    isVisible = true
                    if (direction == MessageDirection.OUTGOING) {
                        setText(R.string.contact_messaging_continue_conversation)
                    } else {
                        setText(R.string.reply_the_advertiser)
                    }
                    setOnClickListener(ContactClickListener(this@ContactAdvertiserMessagingFragment, 2))
                }
                binding.contactMessagingButtonNegative.isVisible = false
            }
        }
    }

    companion object {

        /** The screen of the last [thread] with an advertiser, of [agency] and [agent] when known. */
        @JvmStatic
        fun newInstance(thread: LastMessagingThread, agency: Agency?, agent: Agent?): ContactAdvertiserMessagingFragment =
            ContactAdvertiserMessagingFragment().apply {
                // These keys must match the ones read in onAttach; a null agency or agent is
                // stored as a null entry.
                arguments = bundleOf("messaging_thread" to thread, "agency" to agency, "agent" to agent)
            }

        /**
         * Both formats read the default locale once, when the companion is initialized, and every
         * instance shares them.
         */
        private val dayMonthFormat: SimpleDateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())

        private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    }
}
