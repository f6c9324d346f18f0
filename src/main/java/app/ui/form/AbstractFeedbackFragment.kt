/*
 * Base form for contacting about an ad, an agency or a visit. It sets up the toolbar, the scroll
 * behaviour and the submit button, then creates the subclass's presenter and fills name, email and
 * phone from the presenter's user manager. Guests also see a privacy checkbox whose stored value
 * is loaded through GetPrivacyConsentUseCase and FeedbackObserver mode 0. Submitting checks
 * connectivity, validates every field, saves a guest's consent, builds a ContactFormModel and runs
 * sendLead with FeedbackObserver mode 1, which calls showLoading, hideLoading and onError here.
 * presenter exists only after onViewCreated, and presenter.view is cast back to this class.
 */
package app.ui.form

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.actions.ActionProvider
import app.contact.ContactFragment
import app.contact.ContactPresenter
import picker.AppActivityContract
import app.search.DialogClickListener
import app.extensions.FragmentExtensions
import app.feedback.ProgressBarFeedbackDelegate
import app.helpers.AppUtils
import app.keyboard.KeyboardUtils
import app.contact2.ContactFormModel
import app.lead.LeadType
import app.legal.LegalLinksListener
import app.listeners.FragmentClickListener
import app.logging.AppLogger
import app.main.events.ResultCallbackDispatcher
import app.privacy.read.GetPrivacyConsentUseCase
import app.privacy.write.SetPrivacyConsentUseCase
import app.providers.LazyValueProvider
import energy.ToolbarScrollListener
import events.VisitRequestInfo
import app.tracking.events.ContactRequestSentEvent
import app.tracking.events.VisitRequestSentEvent
import app.presentation.LoadableView
import app.utils.ContextUtils
import app.validation.StringChecks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.core.databinding.FragmentFeedbackBinding
import it.mivenia.android.data.network.NetworkNotAvailableException
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import screens.ClosableScreen

abstract class AbstractFeedbackFragment<T : ContactPresenter> : Fragment(2131558694), LoadableView, LegalLinksListener, ClosableScreen {

    /**
     * Resource ids supplied by each subclass and applied in onViewCreated: the submit button
     * label, the toolbar navigation icon and the toolbar title.
     */
    abstract val submitLabelRes: Int
    abstract val navigationIconRes: Int
    abstract val titleRes: Int
    /**
     * Called once per onViewCreated and stored in presenter. Its view must be an
     * AbstractFeedbackFragment, and a ContactFragment for submitting, or the casts below throw
     * ClassCastException.
     */
    abstract fun createPresenter(): T

    val binding: FragmentFeedbackBinding by android.support.v4.media.session.a_2.L(
        this,
        FragmentBindingFactory(2),
        FragmentBindingFactory.FEEDBACK_NO_OP
    )
    /**
     * Read on first use in onViewCreated, cast to Number and handed to the toolbar scroll listener
     * as a Float; a non-numeric value throws ClassCastException.
     */
    private val scrollThreshold = lazy(LazyValueProvider(this, 23))

    init {
        FragmentExtensions.lazyDimension(this, 2131165497)
    }

    /**
     * Set only in onViewCreated. selectPhoneCountry, submitFeedback and onDestroyView read it, so
     * calling any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: T
    /**
     * Created in onViewCreated. showLoading, hideLoading and onError all go through it, and its
     * context is the one the error dialog and toast use.
     */
    private lateinit var progressBarFeedbackDelegate: ProgressBarFeedbackDelegate

    /**
     * Added to the host activity in onViewCreated and removed in onDestroyView, so each view
     * lifetime has one registration.
     */
    private val menuProvider = FeedbackMenuProvider(this, 1)

    /**
     * Registered as a property initializer because Activity Result API launchers must be
     * registered before the fragment is started; results go to ResultCallbackDispatcher(this, 10).
     */
    internal val phoneCountryLauncher = registerForActivityResult(AppActivityContract(0), ResultCallbackDispatcher(this, 10))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a host activity, both the menu provider and the whole toolbar setup are skipped.
        activity?.let { hostActivity ->
            hostActivity.addMenuProvider(menuProvider)

            binding.toolbar.apply {
                setTitle(titleRes)
                (hostActivity as? AppCompatActivity)?.setSupportActionBar(this)
                setTitleTextColor(ContextUtils.getThemeAttrOutline(hostActivity))
                setNavigationIcon(navigationIconRes)
                setNavigationIconTint(ContextUtils.getThemeAttrOnPrimary(hostActivity))
                // The navigation icon finishes the host activity itself rather than popping this
                // fragment.
                setNavigationOnClickListener {
                    hostActivity.finish()
                }
            }
        }

        with(binding.scrollView) {
            setOnScrollChangeListener(
                ToolbarScrollListener((scrollThreshold.value as Number).toFloat(), 1, binding.toolbar)
            )
        }

        val context = requireContext()
        progressBarFeedbackDelegate = ProgressBarFeedbackDelegate(context, ActionProvider(this, 4))
        binding.submitButton.setText(submitLabelRes)
        binding.submitButton.setOnClickListener {
            submitFeedback()
        }

        // Created before selectPhoneCountry and the prefill, since both read presenter.
        presenter = createPresenter()
        // Sets the default country prefix. A few lines below, the prefix derived from the user's
        // stored phone replaces it.
        selectPhoneCountry()

        // Prefill the form with the signed-in user's data
        val contactPresenter = presenter
        val userManager = contactPresenter.userManager
        val user = userManager.currentUser
        val isLoggedIn = userManager.isLoggedIn
        val contactView = contactPresenter.view
        // Name and email are shown and filled only for signed-in users; a null currentUser leaves
        // them empty.
        if (isLoggedIn) {
            val name = user?.name
            // Throws ClassCastException if the presenter's view is not a form of this kind.
            val loggedInForm = contactView as AbstractFeedbackFragment<*>
            loggedInForm.binding.nameEditText.visibility = View.VISIBLE
            loggedInForm.binding.nameEditText.setText(name)
            val email = user?.email
            loggedInForm.binding.emailEditText.visibility = View.VISIBLE
            loggedInForm.binding.emailEditText.setText(email)
        }
        // The phone section is shown for guests and signed-in users alike.
        val form = contactView as AbstractFeedbackFragment<*>
        form.binding.emailInputLayout.isEnabled = true
        val phone = user?.phone
        form.binding.phoneCountryEditText.visibility = View.VISIBLE
        form.binding.phoneInputLayout.visibility = View.VISIBLE
        // The country found from the phone supplies the prefix, which is then stripped from the
        // number. With prefix value "+39" and phone "+391234", the fields read "+39" and "1234"; a
        // phone without that prefix is kept whole.
        val phoneCountry = ContextUtils.phoneCountryFromNumber(phone)
        form.binding.phoneCountryEditText.setText(phoneCountry.value)
        form.binding.phoneEditText.setText(phone?.removePrefix(phoneCountry.value))
        // With the lock off, the email stays editable. With it on, the field is disabled only when
        // the current user exists, has a confirmed email and that email is not blank.
        if (!ServiceLocator.getConfig().isEmailLockEnabled()) {
            form.binding.emailInputLayout.isEnabled = true
        } else {
            val currentUser = userManager.currentUser
            if (currentUser != null && currentUser.isEmailConfirmed && StringChecks.isNotBlank(currentUser.email)) {
                form.binding.emailInputLayout.isEnabled = false
            } else {
                form.binding.emailInputLayout.isEnabled = true
            }
        }
        // Guests get the checkbox plus a consent load. Any earlier load is cancelled before the
        // new use case replaces it, and FeedbackObserver mode 0 ticks the box with the stored
        // Boolean.
        if (contactPresenter.userManager.isLoggedIn) {
            form.binding.privacyCheckBox.visibility = View.GONE
        } else {
            form.binding.privacyCheckBox.visibility = View.VISIBLE
            io.sentry.config.a_2.I(form.binding.privacyCheckBox, form)
            contactPresenter.getPrivacyConsent?.cancel()
            val getConsent = GetPrivacyConsentUseCase(contactPresenter.consentRepository)
            contactPresenter.getPrivacyConsent = getConsent
            getConsent.execute(FeedbackObserver(contactPresenter, 0))
        }
    }

    /**
     * Picks the country whose isoCode equals presenter.userId, shows its value as the prefix and
     * passes it to the field's click listener; first throws NoSuchElementException when no country
     * matches.
     */
    fun selectPhoneCountry() {
        val countryList = AppUtils.loadCountries(requireContext())
        val selectedCountry = countryList.first { it.isoCode == presenter.userId }

        binding.phoneCountryEditText.setText(selectedCountry.value)
        binding.phoneCountryEditText.setOnClickListener(FragmentClickListener(14, this, selectedCountry))
    }

    /** The back arrow closes the keyboard before the form goes. */
    override fun beforeClose() {
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    /**
     * All four checks run before the result is used, so every invalid field shows its error in one
     * pass; nothing is saved or sent unless all of them pass.
     */
    fun submitFeedback() {
        KeyboardUtils.hideKeyboard(requireActivity())
        // Offline submissions skip validation entirely: any loading dialog is hidden and onError
        // shows the network dialog.
        if (!ContextUtils.isOnline(requireContext())) {
            this.hideLoading()
            this.onError(NetworkNotAvailableException())
            return
        }
        val contactPresenter = presenter
        val contactView = contactPresenter.view
        val form = contactView as AbstractFeedbackFragment<*>
        var isValid = true
        // The name check uses the untrimmed text; trimming happens only when the request is built.
        if (form.binding.nameEditText.text.toString().isEmpty()) {
            form.binding.nameInputLayout.error = form.getString(2131952263)
            isValid = false
        }
        // Prefix and number are checked together: prefix "+39" with number "3331234567" is tested
        // as "+393331234567".
        if (form.binding.phoneEditText.text.toString().isEmpty()
            || !PhoneNumberUtils.isGlobalPhoneNumber(
                form.binding.phoneCountryEditText.text.toString() + form.binding.phoneEditText.text.toString()
            )
        ) {
            form.binding.phoneInputLayout.error = form.getString(2131952264)
            isValid = false
        }
        val email = form.binding.emailEditText.text.toString()
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            form.binding.emailInputLayout.error = form.getString(2131952261)
            isValid = false
        }
        val userManager = contactPresenter.userManager
        // Guests must tick the privacy box; signed-in users skip this check.
        if (!userManager.isLoggedIn && !form.binding.privacyCheckBox.isChecked) {
            form.binding.privacyCheckBox.setError(null)
            isValid = false
        }
        if (isValid) {
            // A guest who reaches this point has ticked the box, so the consent saved is true. The
            // previous save is cancelled first, and the new one runs with no observer.
            if (!userManager.isLoggedIn) {
                val checked = form.binding.privacyCheckBox.isChecked
                contactPresenter.setPrivacyConsent?.cancel()
                val setConsent = SetPrivacyConsentUseCase(contactPresenter.consentRepository, checked)
                setConsent.execute(null)
                contactPresenter.setPrivacyConsent = setConsent
            }
            // Sending requires the view to be a ContactFragment; other subclasses throw
            // ClassCastException here.
            val contactFragment = contactView as ContactFragment
            val formBinding = contactFragment.binding
            val name = formBinding.nameEditText.text.toString().trim()
            val phone = ("" + formBinding.phoneCountryEditText.text + formBinding.phoneEditText.text).trim()
            val emailAddress = formBinding.emailEditText.text.toString().trim()
            val message = formBinding.messageEditText.text.toString().trim()

            val leadPresenter = contactFragment.presenter
            val contactArguments = leadPresenter.contactArguments
            val ad = contactArguments.ad
            // An ad counts only when both the ad and its adId are present.
            val hasAd = ad != null && contactArguments.adId != null
            val agencyId = contactArguments.agencyId
            val isAgencyContact = contactArguments.contactAgency
            val visitRequest = leadPresenter.visitRequest
            // Precedence: an agency contact with a visit request gives VISIT_REQUEST, then an ad
            // gives AD, then an agency contact with an agencyId gives AGENCY, else null. An agency
            // contact with both a visit request and an ad is sent as VISIT_REQUEST.
            val leadType = if (isAgencyContact && visitRequest != null) {
                LeadType.VISIT_REQUEST
            } else if (hasAd) {
                LeadType.AD
            } else if (isAgencyContact && agencyId != null) {
                LeadType.AGENCY
            } else {
                null
            }
            // Ids are parsed with toLongOrNull, so a non-numeric id such as "abc" is sent as null
            // instead of throwing.
            val adId = ad?.id?.toLongOrNull()
            val currentAd = contactArguments.ad
            val adCategory = currentAd?.category
            val advertiserId = currentAd?.advertiserId?.toLongOrNull()
            val agency = agencyId?.toLongOrNull()
            val request = ContactFormModel(
                leadType,
                adId,
                adCategory,
                advertiserId,
                contactArguments.entryPoint,
                agency,
                name,
                phone,
                emailAddress,
                message,
                visitRequest?.meetingType?.toVisitType(),
                visitRequest?.dates,
                visitRequest?.timeSlots
            )
            // The tracked event depends on visitRequest alone, so a visit request on a lead typed
            // AD still tracks VisitRequestSentEvent.
            val event = if (visitRequest != null) VisitRequestSentEvent else ContactRequestSentEvent
            leadPresenter.tracker.track(event)
            val sendLead = leadPresenter.sendLead
            // The previous send is cancelled before its request is replaced. Running it with
            // FeedbackObserver mode 1 shows the loading dialog and handles success or error.
            sendLead.cancel()
            sendLead.request = request
            sendLead.execute(FeedbackObserver(leadPresenter, 1))
        }
    }

    /**
     * Cancels the consent load, the consent save and the lead send, dismisses a showing progress
     * dialog and unregisters the menu provider added in onViewCreated.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        val contactPresenter = presenter
        contactPresenter.getPrivacyConsent?.cancel()
        contactPresenter.setPrivacyConsent?.cancel()
        contactPresenter.sendLead.cancel()
        (contactPresenter.view as AbstractFeedbackFragment<*>).hideLoading()
        activity?.removeMenuProvider(menuProvider)
    }

    /**
     * Privacy opens the sliding web view with its localized intent and terms with its secondary
     * intent, both through startActivitySafely.
     */
    final override fun openPrivacy() {
        FragmentExtensions.startActivitySafely(
            this,
            WebViewSlidingActivity.createLocalizedIntent(
                requireContext()
            )
        )
    }

    final override fun openTerms() {
        FragmentExtensions.startActivitySafely(
            this,
            WebViewSlidingActivity.createSecondaryIntent(
                requireContext()
            )
        )
    }

    /**
     * The isShowing checks let repeated loading callbacks show, or cancel, the one dialog at most
     * once.
     */
    final override fun showLoading() {
        val progressDialog = progressBarFeedbackDelegate.progressDialog
        if (!progressDialog.value.isShowing) {
            progressDialog.value.show()
        }
    }

    final override fun hideLoading() {
        val progressDialog = progressBarFeedbackDelegate.progressDialog
        if (progressDialog.value.isShowing) {
            progressDialog.value.cancel()
        }
    }

    /**
     * Network loss is logged at debug level and shown as a non-cancelable dialog whose positive
     * button goes to DialogClickListener(delegate, 6). Any other error is logged at error level
     * and shown as a long toast with a generic message.
     */
    final override fun onError(t: Throwable) {
        val delegate = progressBarFeedbackDelegate
        val isNetworkError = t is NetworkNotAvailableException
        if (isNetworkError) {
            AppLogger.d("ProgressBarFeedbackDelegate", t.message ?: "NetworkNotAvailableException")
        } else {
            AppLogger.e("ProgressBarFeedbackDelegate", "Error providing feedback", t)
        }
        val context = delegate.context
        if (isNetworkError) {
            MaterialAlertDialogBuilder(context)
                .setTitle(2131951968)
                .setMessage(2131953053)
                .setPositiveButton(2131952719, DialogClickListener(delegate, 6))
                .setNegativeButton(2131951751, null)
                .setCancelable(false)
                .create()
                .show()
        } else {
            Toast.makeText(context, context.getString(2131952868), Toast.LENGTH_LONG).show()
        }
    }
}

/** The days and the hours of a visit request, under the names the lead form sends them by. */
private val VisitRequestInfo.dates: List<*>? get() = availableDays
private val VisitRequestInfo.timeSlots: List<*>? get() = availableHours
