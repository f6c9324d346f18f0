/*
 * Drives a fragment whose layout is bound through ProfileBindingFunction: it fills two section
 * lists and routes clicks on its selectors, labels and buttons through one onClick switch on view
 * id. Picker choices, login, authentication and web results come back through eight
 * activity-result launchers registered as fields, each paired with a MainEventHandler of a
 * distinct mode. onAttach creates errorReporter and dialogHelper, and onCreate builds four
 * FlowHandler objects and the ProfileFlowCoordinator that takes them. onViewCreated styles the
 * selectors, attaches adapters and click listeners, and starts a coroutine in the view lifecycle
 * scope. Several click paths build web URLs from the configured mobile base URL, which debuggable
 * builds can override from preferences.
 */
package app.menu

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import obnevan.ViewModelFactoryProducer
import obnevan.ViewModelLazyLambda
import analytics.LoginEvent
import analytics.TrackingEvent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.a_2
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.FlowHandler
import app.account.SwitchLambda
import app.common.util.AppearanceProvider
import app.common.util.DarkThemeOption
import app.common.util.LightThemeOption
import app.common.util.MeasureHelper
import app.common.util.SystemThemeOption
import app.dispatch2.DispatchingInvoker
import app.events.EmptyLambda
import app.helpers2.CommonUtils
import app.lifecycle2.ResumeObserver
import app.locality.search.MixedSearchAdapter
import app.platform.Holder
import app.presentation.BottomMarginFragment
import app.presentation.ExtendedLoadableView
import app.rater.FeedbackInput
import app.utils2.AppUtils
import app.util3.SdkUtils
import app.util5.ObjectHolder
import app.media.ui.SwitchLambda as DeferredInvoker
import app.dispatch.ProfileFlowCoordinator
import homepage.ProfileFragmentBinding
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import launchers.LauncherUtils
import locale.LocaleProvider
import login.LoginContract
import login.LoginIntentFactory
import login.SilentLoginInput
import navigation.ActionBarHelper
import picker.ChoiceItem
import providers.ProviderLambda
import picker.AppActivityContract
import picker.PickerResultInput
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener itself, so one onClick method serves all fourteen views that
 * onViewCreated registers.
 */
class ProfileFragment :
    BottomMarginFragment(2131558912),
    View.OnClickListener {
    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException. onCreate assigns
     * it only after all four flow fields exist, because it takes them as arguments.
     */
    lateinit var flowCoordinator: ProfileFlowCoordinator
    /**
     * Stays null until onCreate creates it.
     */
    var progressDialog: ProgressDialog? = null
    var errorReporter: io.sentry.b1_2? = null

    /** The context and the loading dialog of the reload of the ads in the user's language; set once attached. */
    val localizeAdsDelegate: io.sentry.b1_2
        get() = errorReporter!!
    /**
     * Built in onAttach from the attached context, and null before that.
     */
    var dialogHelper: Holder? = null
    /**
     * All four flow fields are lateinit and assigned only in onCreate. Each one combines the
     * activity's navigation handler with a TabSwitchAction of this fragment and a DeferredAction
     * of the activity.
     */
    lateinit var accountFlow: FlowHandler
    lateinit var propertyValuationFlow: FlowHandler
    lateinit var publishAdFlow: FlowHandler
    lateinit var myHomeFlow: FlowHandler

    /**
     * Delegated through a_2.L with the mode-1 function, which builds the binding from this
     * fragment's view, and with the mode-0 noOp. Because the builder calls requireView, binding
     * must only be read while the view exists, as it is in onViewCreated.
     */
    val binding: ProfileFragmentBinding by a_2.L(
        this,
        ProfileBindingFunction(1),
        ProfileBindingFunction.noOp,
    )

    /**
     * The store and creation extras come from the owner lazy, and the factory from
     * ViewModelFactoryProducer with a SectionClickListener of mode 0. LazyThreadSafetyMode.NONE
     * means owner must only be resolved from one thread.
     */
    val viewModel: ProfileViewModel by run {
        val factoryProducer = ViewModelFactoryProducer(16, this, SectionClickListener(this, 0))
        val ownerProducer = LocaleProvider(this, 5)
        val owner = lazy(LazyThreadSafetyMode.NONE, LocaleProvider(ownerProducer, 6))
        androidx.lifecycle.ViewModelLazy(
            ProfileViewModel::class,
            ViewModelLazyLambda(owner, 24) as () -> androidx.lifecycle.ViewModelStore,
            factoryProducer as () -> androidx.lifecycle.ViewModelProvider.Factory,
            ViewModelLazyLambda(owner, 25) as () -> androidx.lifecycle.viewmodel.CreationExtras
        )
    }

    /**
     * The two section lists use separate adapters with SectionClickListener modes 1 and 2.
     * onViewCreated attaches them to recyclerTop and recyclerBottom respectively.
     */
    val topAdapter: MixedSearchAdapter = MixedSearchAdapter.forSections(SectionClickListener(this, 1))
    val bottomAdapter: MixedSearchAdapter = MixedSearchAdapter.forSections(SectionClickListener(this, 2))
    val tracker = ProfileTracker()

    /**
     * onViewCreated casts the value to ResumeObserver, so the cast throws if the provider yields
     * anything else. Because the lazy keeps one value, each recreated view registers that same
     * observer with its new lifecycle.
     */
    val unloggedUserObserver = lazy(ProviderLambda(EmptyLambda, 28))

    /**
     * registerForActivityResult must be called before the fragment is created, which is why all
     * eight launchers are field initializers. Each result goes to a MainEventHandler whose mode
     * identifies the launcher.
     */
    val loginLauncher =
        registerForActivityResult(AppActivityContract(16), MainEventHandler(this, 1))

    val authLauncher =
        registerForActivityResult(AppActivityContract(24), MainEventHandler(this, 2))

    /**
     * Five launchers share AppActivityContract(0), so only the MainEventHandler mode separates the
     * language, country, profile, measure-unit and dark-mode results.
     */
    val languagePickerLauncher =
        registerForActivityResult(AppActivityContract(0), MainEventHandler(this, 3))

    val countryPickerLauncher =
        registerForActivityResult(AppActivityContract(0), MainEventHandler(this, 4))

    val profilePickerLauncher =
        registerForActivityResult(AppActivityContract(0), MainEventHandler(this, 5))

    val measureUnitLauncher =
        registerForActivityResult(AppActivityContract(0), MainEventHandler(this, 6))

    val webLauncher =
        registerForActivityResult(LoginContract(3), MainEventHandler(this, 7))

    val darkModeLauncher =
        registerForActivityResult(AppActivityContract(0), MainEventHandler(this, 0))

    /**
     * Builds the login intent with second argument 0 and the Menu entry point, forwarding flags.
     * The result arrives at MainEventHandler mode 2 through authLauncher.
     */
    fun launchAuthentication(flags: Int) {
        val intent = LoginIntentFactory.createLoginIntent(requireContext(), 0, EntryPoint.Menu, flags)
        LauncherUtils.launchSafely(authLauncher, intent, requireActivity())
    }

    /**
     * Both helpers need a Context, so they are created here instead of at construction. The
     * localizeAdsDelegate getter depends on this method having run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        errorReporter = io.sentry.b1_2(context)
        dialogHelper = Holder(context, 16)
    }

    /**
     * Several case ids equal ids that ProfileBindingFunction looks up; for example, 2131362960 is
     * the id it binds to countrySelector. Any id without a case falls to the else branch and does
     * nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            2131362960 -> {
                val intent = CommonUtils.createCountryPickerIntent(requireContext())
                val input = PickerResultInput(intent)
                LauncherUtils.launchSafely(countryPickerLauncher, input, requireActivity())
            }
            2131362963 -> {
                val intent = CommonUtils.createLanguagePickerIntent(requireContext())
                val input = PickerResultInput(intent)
                LauncherUtils.launchSafely(languagePickerLauncher, input, requireActivity())
            }
            // Lists three choices in the order system, light, dark, each keyed by its option's
            // mode and labelled with that option's localized string. The current
            // AppearanceProvider mode is passed as the selected value.
            2131362248 -> {
                val context = requireContext()
                val title = context.getString(2131952385)
                val intent = CommonUtils.createPickerIntent(
                    context,
                    title,
                    arrayOf<Parcelable>(
                        ChoiceItem(SystemThemeOption.mode, context.getString(SystemThemeOption.labelRes)),
                        ChoiceItem(LightThemeOption.mode, context.getString(LightThemeOption.labelRes)),
                        ChoiceItem(DarkThemeOption.mode, context.getString(DarkThemeOption.labelRes))
                    ),
                    AppearanceProvider.currentValue().mode
                )
                intent.setAction("change_dark_mode")
                val input = PickerResultInput(intent)
                LauncherUtils.launchSafely(darkModeLauncher, input, requireActivity())
            }
            // The intent comes from createCurrencyPickerIntent, and its result returns through
            // profilePickerLauncher to MainEventHandler mode 5.
            2131362961 -> {
                val intent = CommonUtils.createCurrencyPickerIntent(requireContext())
                val input = PickerResultInput(intent)
                LauncherUtils.launchSafely(profilePickerLauncher, input, requireActivity())
            }
            // Builds one choice per measureLabels entry, in the map's iteration order. Only the
            // key feet gets 2131952884, and every other key gets 2131952886, so two keys other
            // than feet would show the same label. A non-String key makes the cast throw. The
            // current measure system is passed as the selected value.
            2131362966 -> {
                val context = requireContext()
                val title = context.getString(2131952883)
                val labels = MeasureHelper.measureLabels
                val options = ArrayList<Parcelable>(labels.size)
                for (entry in labels.entries) {
                    val name = entry.key as String
                    val label = context.getString(if (name == "feet") 2131952884 else 2131952886)
                    options.add(ChoiceItem(name, label))
                }
                val intent = CommonUtils.createPickerIntent(
                    context,
                    title,
                    options.toTypedArray(),
                    MeasureHelper.getMeasureSystem()
                )
                intent.setAction("change_measure_unit")
                val input = PickerResultInput(intent)
                LauncherUtils.launchSafely(measureUnitLauncher, input, requireActivity())
            }
            2131362958 -> {
                // The LoginEvent is posted to the view model's navigator before the branch on the
                // customer support id.
                viewModel.navigator.post(LoginEvent)
                val provider = ServiceLocator.getConfig().getCustomerSupportId()
                if (!provider.isNullOrBlank()) {
                    ServiceLocator.provider
                    // The support chat is not available in this app
                    throw NotImplementedError("Right now this method is Unimplemented, because we haven't Kustomer")
                }
                // Reached only when getCustomerSupportId is null or blank. The FeedbackInput goes
                // through loginLauncher, whose result reaches MainEventHandler mode 1.
                LauncherUtils.launchSafely(loginLauncher, FeedbackInput(), requireActivity())
            }
            // Builds the login intent directly, with second argument 1 and null flags, instead of
            // calling launchAuthentication. It shares authLauncher, so both paths return to
            // MainEventHandler mode 2.
            2131363024 -> {
                val intent = LoginIntentFactory.createLoginIntent(requireContext(), 1, EntryPoint.Menu, null)
                LauncherUtils.launchSafely(authLauncher, intent, requireActivity())
            }
            2131362708 -> {
                launchAuthentication(0)
            }
            // Does nothing when the fragment has no activity. The base URL is config.mobileBaseUrl
            // unless the application is debuggable, in which case a webview_base_url preference
            // overrides it, and a null preference value falls back to the config URL. The menu
            // link path is appended with no separator.
            2131362955 -> {
                activity?.let { currentActivity ->
                    val config = ServiceLocator.getConfig()
                    val application = ServiceLocator.getApplication()
                    val baseUrl: String = ObjectHolder(
                        config,
                        application,
                    ).let { holder ->
                        if (AppUtils.isDebuggable(application)) {
                            holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                        } else {
                            config.mobileBaseUrl
                        }
                    }
                    val intent = WebViewSlidingActivity.createIntent(
                        currentActivity,
                        "$baseUrl${ServiceLocator.getConfig().getMenuLinkPath()}",
                        mode = 3
                    )
                    ActionBarHelper.startActivitySafely(this, intent)
                }
            }
            // Opens the default web view intent, or nothing when the fragment has no activity.
            2131362968 -> {
                activity?.let { currentActivity ->
                    ActionBarHelper.startActivitySafely(this, WebViewSlidingActivity.createDefaultIntent(currentActivity))
                }
            }
            // The TrackingEvent is tracked before the activity check, so it is sent even when no
            // page opens. The URL is built as in the 2131362955 case, but with getTrackedLinkPath.
            2131362956 -> {
                AnalyticsManager.track(TrackingEvent)
                activity?.let { currentActivity ->
                    val config = ServiceLocator.getConfig()
                    val application = ServiceLocator.getApplication()
                    val baseUrl: String = ObjectHolder(
                        config,
                        application,
                    ).let { holder ->
                        if (AppUtils.isDebuggable(application)) {
                            holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                        } else {
                            config.mobileBaseUrl
                        }
                    }
                    val intent = WebViewSlidingActivity.createIntent(
                        currentActivity,
                        "$baseUrl${ServiceLocator.getConfig().getTrackedLinkPath()}",
                        mode = 3
                    )
                    ActionBarHelper.startActivitySafely(this, intent)
                }
            }
            2131362969 -> {
                // Opens TermsPrivacyActivity with an explicit intent that carries no extras.
                startActivity(Intent(context, TermsPrivacyActivity::class.java))
            }
            // Uses the same base-URL rule as the cases above, with the user-area path. The page
            // opens through webLauncher with a SilentLoginInput, so its result returns to
            // MainEventHandler mode 7. Unlike the other web cases, this one does not check for an
            // activity.
            2131362971 -> {
                val config = ServiceLocator.getConfig()
                val application = ServiceLocator.getApplication()
                val baseUrl: String = ObjectHolder(
                    config,
                    application
                ).let { holder ->
                    if (AppUtils.isDebuggable(application)) {
                        holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                    } else {
                        config.mobileBaseUrl
                    }
                }
                val url = "$baseUrl${ServiceLocator.getConfig().getUserAreaPath()}"
                webLauncher.launch(SilentLoginInput(url), null)
            }
            2131362965 -> {
                // context!! throws when the fragment is detached.
                val currentContext = context!!
                val builder = MaterialAlertDialogBuilder(currentContext)
                // With cancelable false, back presses and outside taps do not dismiss the dialog.
                // Only its positive button (DialogClickListener mode 0) and negative button
                // (DialogDismissListener) close it.
                builder.setCancelable(false)

                builder.setMessage(2131951966)

                val positiveListener = DialogClickListener(this, 0)
                builder.setPositiveButton(2131952858, positiveListener)

                val negativeListener = DialogDismissListener(0)
                builder.setNegativeButton(2131952456, negativeListener)

                builder.create().show()
            }
            // The action is prefixed with this app's package name, and setPackage limits
            // resolution to that package, with extra_app_id set to 0. startActivity throws
            // ActivityNotFoundException if no activity there matches.
            2131362973 -> {
                val intent =
                    Intent("${requireContext().packageName}.ACTION_OPEN_CONTROL_CENTER")
                        .putExtra("extra_app_id", 0)
                intent.setPackage(requireContext().packageName)
                startActivity(intent)
            }
            else -> Unit
        }
    }

    /**
     * The four FlowHandlers are built before the coordinator that takes them, and that order must
     * stay, since the coordinator reads the lateinit fields as arguments. Every flow gets the same
     * navigation handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val navigationHandler = ActionBarHelper.getNavigationHandler(activity)

        // Initialize flow handlers
        myHomeFlow = FlowHandler(
            navigationHandler,
            DispatchingInvoker(TabSwitchAction(this, 0), 22),
            DeferredInvoker(DeferredAction(activity, 3), 17)
        )

        publishAdFlow = FlowHandler(
            navigationHandler,
            DispatchingInvoker(TabSwitchAction(this, 2), 24),
            DeferredInvoker(DeferredAction(activity, 1), 19)
        )

        propertyValuationFlow = FlowHandler(
            navigationHandler,
            DispatchingInvoker(TabSwitchAction(this, 1), 23),
            DeferredInvoker(DeferredAction(activity, 0), 18)
        )

        accountFlow = FlowHandler(
            navigationHandler,
            DispatchingInvoker(TabSwitchAction(this, 3), 21),
            DeferredInvoker(DeferredAction(activity, 2), 16)
        )

        // Null when the activity is not an ExtendedLoadableView, in which case all four
        // LoadableViewAction objects receive null.
        val loadableView = activity as? ExtendedLoadableView

        // Initialize flow coordinator
        flowCoordinator = ProfileFlowCoordinator(
            publishAdFlow,
            propertyValuationFlow,
            accountFlow,
            myHomeFlow,
            LoadableViewAction(loadableView, 1),
            ActivityAction(activity, 1),
            LoadableViewAction(loadableView, 2),
            LoadableViewAction(loadableView, 3),
            LoadableViewAction(loadableView, 0),
            ActivityAction(activity, 0),
            SwitchLambda(activity, 19),
            tracker
        )

        // Created last in onCreate, so progressDialog is null until onCreate has run.
        progressDialog = SdkUtils.createFragmentProgressDialog(this)
    }

    /**
     * The view exists here, so binding can be resolved. A missing required view surfaces as the
     * NullPointerException thrown by ProfileBindingFunction.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val observer = unloggedUserObserver.value as ResumeObserver
        viewLifecycleOwner.lifecycle.addObserver(observer)

        // All five selectors get the same onPrimary theme color, each with its own drawable
        // resource.
        val color = app.support.AppUtils.getThemeAttrOnPrimary(requireContext())
        with(binding) {
            languageSelector.setLabelStyle(2131231252, color)
            countrySelector.setLabelStyle(2131231117, color)
            darkModeSelector.setLabelStyle(2131231172, color)
            profileSelector.setLabelStyle(2131231171, color)
            measureSelector.setLabelStyle(2131231226, color)
        }

        // Uses the same null-or-blank test on getCustomerSupportId as the 2131362958 click case,
        // so the label matches the branch that click takes.
        binding.loginButtonText.setText(
            if (ServiceLocator.getConfig().getCustomerSupportId().isNullOrBlank()) 2131951944 else 2131952930
        )

        // Each list gets its own LinearLayoutManager. Setting itemAnimator to null turns off item
        // change animations.
        binding.recyclerTop.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = topAdapter
            itemAnimator = null
        }

        binding.recyclerBottom.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = bottomAdapter
            itemAnimator = null
        }

        // Fourteen views send their clicks to onClick. menuList, recyclerTop and recyclerBottom
        // are not registered.
        with(binding) {
            countrySelector.setOnClickListener(this@ProfileFragment)
            languageSelector.setOnClickListener(this@ProfileFragment)
            darkModeSelector.setOnClickListener(this@ProfileFragment)
            loginButtonText.setOnClickListener(this@ProfileFragment)
            titleView.setOnClickListener(this@ProfileFragment)
            menuSubtitle.setOnClickListener(this@ProfileFragment)
            subtitleView.setOnClickListener(this@ProfileFragment)
            menuTitle.setOnClickListener(this@ProfileFragment)
            profileSelector.setOnClickListener(this@ProfileFragment)
            measureSelector.setOnClickListener(this@ProfileFragment)
            loginView.setOnClickListener(this@ProfileFragment)
            userInfoView.setOnClickListener(this@ProfileFragment)
            loginButton.setOnClickListener(this@ProfileFragment)
            termsText.setOnClickListener(this@ProfileFragment)
        }

        // The coroutine is tied to viewLifecycleOwner, so it is cancelled when the view is
        // destroyed and launched again by the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch { RepeatOnStartedLambda(this@ProfileFragment).invoke() }
    }

    /**
     * The companion extends ProfileTracker, so it is a separate ProfileTracker instance from the
     * tracker field passed to the coordinator.
     */
    companion object : ProfileTracker()
}
