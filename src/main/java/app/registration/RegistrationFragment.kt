/*
 * Runs the sign-up flow as a pager of step pages that follows the view model's uiState. The first
 * state collected builds the adapter from its available steps. Each state then moves the pager to
 * its page, passes on any registration error, and shows or dismisses a cancellable progress
 * dialog. The view also carries a privacy statement link, and onCreate records that sign-up
 * started. Adapter and dialog are dropped in onDestroyView, so a new view builds them again.
 */
package app.registration

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.core.databinding.RegistrationFragmentLayoutBinding
import kotlinx.coroutines.launch
import app.events.RegisterScreen
import typography.TextAppearance
import typography.TextStyle as TextStyle2
import typography.TypographySpan
import app.lifecycle2.ResumeObserver
import login.LoginNavigator
import app.utils2.AppUtils
import app.auth.social.SocialUser
import app.auth.SignUpStartedEvent
import app.search.ui.BackPressCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import user.tracking.EntryPoint

class RegistrationFragment : Fragment(R.layout.registration_fragment_layout) {

    internal val binding by viewBinding(RegistrationFragmentLayoutBinding::bind)
    internal val viewModel by viewModel<RegistrationViewModel>()
    private val resumeEvent by lazy { ResumeObserver(RegisterScreen) }
    /**
     * Built once per view from the first state; later states only change the page, not the list of
     * steps.
     */
    internal var pagerAdapter: RegistrationPagerAdapter? = null
    /**
     * Null when the activity is not a LoginNavigator, and then the link's first action does
     * nothing.
     */
    private var navigationListener: LoginNavigator? = null
    /**
     * Non-null from the first loading state until a non-loading state or view destruction; the
     * null check below keeps repeated loading states from stacking dialogs.
     */
    internal var progressDialog: ProgressDialog? = null

    /** The host's listener of the registration, when the host screen has one. */
    internal val registrationListener: RegistrationListener?
        get() = activity as? RegistrationListener

    /**
     * Scrolls only when the page differs, so repeated states with the same indexPage leave the
     * pager untouched.
     */
    fun selectPage(page: Int) {
        binding.pager.run {
            if (page != currentItem) {
                setCurrentItem(page, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher removes the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        // Track the start of the sign-up flow
        viewModel.tracker.track(SignUpStartedEvent(viewModel.entryPoint))
    }

    override fun onPause() {
        super.onPause()
        // Reset cursor to the start position
        with(binding.text.text) {
            // Selection works only on Spannable text, and empty text is skipped.
            if(this is Spannable && this.isNotEmpty()) {
                Selection.setSelection(this, 0)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycle.addObserver(resumeEvent)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        }
        binding.pager.run {
            registerOnPageChangeCallback(TabPageChangeListener(this, binding.toolbar, binding.scroll))
            // Swiping is off, so pages change only through selectPage from the view model's state.
            isUserInputEnabled = false
        }
        binding.text.run {
            val prefix = getString(R.string.text_item_filters_multiple_brokers_suffix)
            val clickableText = getString(R.string.label_view_our_privacy_statement)
            val context = requireContext()

            val htmlText = SpannedString(
                SpannableStringBuilder().apply {
                    val color = with(AppUtils) { context.getThemeAttrOnPrimary() }
                    val colorSpan = ForegroundColorSpan(color)
                    // start, openLinkStart and clickStart are all read from the still empty
                    // builder, so each is 0 and all three spans cover exactly clickableText: for a
                    // 20-character label, 0 to 20.
                    val start = length
                    val linkResolver = TextAppearance(context, TextStyle2.BodyTextBold)
                    val linkSpan = TypographySpan(context, linkResolver, true)
                    val openLinkStart = length
                    val clickHandler = ClickableLinkSpan(
                        { navigationListener?.openWebViewFirst() },
                        { viewModel.onPrivacyPolicyClicked() }
                    )
                    val clickStart = length
                    append(clickableText)
                    setSpan(clickHandler, clickStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(linkSpan, openLinkStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
            // TextUtils.concat keeps the spans of Spanned parts, shifting them after the prefix
            // and the space: with a 10-character prefix the link covers 11 to 31.
            text = TextUtils.concat(prefix, " ", htmlText)
            // Without a link movement method, taps on clickable spans are not delivered.
            movementMethod = LinkMovementMethod.getInstance()
        }

        navigationListener = if (activity is LoginNavigator) activity as LoginNavigator else null

        // The view model's routes (the finish after a completed registration) while on screen.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts the block each time the view reaches STARTED and cancels
            // it when the view stops.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { ObserveEventsAction(this@RegistrationFragment).invoke() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, so no dialog is
            // opened while it is in the background.
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    if (pagerAdapter == null) {
                        // The steps are copied into a new ArrayList that the adapter keeps.
                        pagerAdapter = RegistrationPagerAdapter(this@RegistrationFragment, ArrayList(state.availableSteps))
                        binding.pager.adapter = pagerAdapter
                    }
                    selectPage(state.indexPage)
                    // A refused registration is told in the error dialog, which then clears it.
                    state.registrationError?.let { EventSink(this@RegistrationFragment, 1).emit(ContactCompanion(it)) }
                    if (state.isLoading) {
                        if (progressDialog == null) {
                            progressDialog = ProgressDialog(requireContext(), R.style.NotesProgressDialog).also {
                                it.setMessage(getString(R.string.text_login_logging_in))
                                it.setCancelable(true)
                                it.setCanceledOnTouchOutside(true)
                                // A back press or outside tap hands the cancel to the view model;
                                // the field is cleared only once a non-loading state arrives.
                                it.setOnCancelListener { viewModel.cancel() }
                                it.show()
                            }
                        }
                    } else {
                        progressDialog?.dismiss()
                        progressDialog = null
                    }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter lets a recreated view build one from the current steps; dismissing
        // keeps the dialog from outliving the view.
        pagerAdapter = null
        progressDialog?.dismiss()
        progressDialog = null
    }

    companion object {

        /** A registration opened from the login flow started by [loginFrom]. */
        fun new(loginFrom: Int, entryPoint: EntryPoint?): RegistrationFragment = RegistrationFragment().apply {
            arguments = bundleOf("loginFrom" to loginFrom, "ENTRY_POINT_KEY" to entryPoint)
        }

        /** A registration filled in from the social account [user]. */
        fun new(user: SocialUser?, entryPoint: EntryPoint?): RegistrationFragment = RegistrationFragment().apply {
            // Both overloads store the entry point under the same key; they differ only in
            // carrying loginFrom or the social user.
            arguments = bundleOf("social_user" to user, "ENTRY_POINT_KEY" to entryPoint)
        }
    }
}
