/*
 * Hosts the login screen with email, Facebook and Google buttons, titles it from the loginFrom
 * argument, and may start Google one-tap sign-in once the view exists. Sign-in progress is
 * recorded by writing FacebookLoginState values into the activity-scoped LoginViewModel.
 * Navigation and completion go to the host activity through LoginNavigator, which is looked up in
 * onViewCreated. The sign-in helper reports through the AuthView methods, and each of these
 * forwards to the screen callback with the same meaning.
 */
package login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.transition.Fade
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.theme.getThemeAttrOnPrimary
import by.kirich1409.viewbindingdelegate.viewBinding
import app.auth.SignInStartedEvent
import app.auth.callbacks.GoogleSignInHandler
import app.auth.social.SocialUser
import app.presentation.LoadableView
import auth.AuthView
import app.coroutines2.LoginResultCallback
import app.events.LoginResumedEvent
import app.helpers.BaseGeoManager
import app.login.recover.RecoverFragment
import app.login.recover.RecoverPasswordTransitionListener
import app.support.AppUtils
import app.tracking.TrackingDelegate
import homepage.FragmentLoginBinding
import it.mivenia.android.domain.ServiceLocator
import picker.AppActivityContract
import signin.LoginFragmentListener
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

class LoginFragment : app.login.LoginFragment(R.layout.fragment_login), LoginFragmentListener, AuthView, LoadableView {

    /**
     * Stays null when the host activity does not implement LoginNavigator, and every call through
     * it then does nothing.
     */
    private var callbacks: LoginNavigator? = null
    internal val navigator: LoginNavigator? get() = callbacks
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var oneTapSignInWrapper: GoogleSignInHandler
    /**
     * Also set in onViewCreated; its shouldShowPrompt decides whether one-tap sign-in starts.
     */
    private lateinit var oneTapSignInManager: TrackingDelegate
    /**
     * Scoped to the activity, so the login state outlives this fragment being replaced by
     * RecoverFragment.
     */
    override val viewModel: LoginViewModel by activityViewModels()
    val binding by viewBinding(FragmentLoginBinding::bind)
    /**
     * Created at construction but only initialized with the activity in onViewCreated.
     */
    private val tracker = ServiceLocator.getAppComponent().createTracker()

    // Registered at construction: result callers must exist before the fragment is created.
    internal val intentSenderLauncher = registerForActivityResult(
        AppActivityContract(25),
        LoginResultCallback(this, 12)
    )

    /**
     * The base class gets the first chance; this method handles only the ids the base class left
     * unhandled, and returns true for those.
     */
    override fun handleActionClick(actionId: Int): Boolean {
        var result = super.handleActionClick(actionId)
        if (!result) {
            when (actionId) {
                R.id.emailLoginButton -> {
                    viewModel.loginEvents.track(SignInStartedEvent(viewModel.entryPoint))
                    // Fades these views back in when the recover screen is popped and this
                    // fragment re-enters.
                    this@LoginFragment.reenterTransition =
                        Fade().addTarget(binding.facebookLoginButton)
                            .addTarget(binding.googleLoginButton)
                            .addTarget(binding.emailLoginButton)
                            .addTarget(binding.title)
                            .addTarget(binding.dividerLayout)
                            .addListener(RecoverPasswordTransitionListener(this@LoginFragment, 2))
                    // This is null when there are no arguments or no entry_point key.
                    val entryPoint = if (arguments != null) AppUtils.getParcelableCompat(
                        arguments!!, "entry_point",
                        EntryPoint::class.java
                    ) else null

                    val fragment = RecoverFragment.new(entryPoint as EntryPoint?)
                    // Adding the replacement to the back stack makes Back return to this login
                    // screen.
                    requireActivity().supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.fragment_container,
                            fragment,
                            "EmailLoginFragment"
                        )
                        .addToBackStack("EmailLoginFragment")
                        .commit()

                    result = true
                }

                R.id.btnSuperAreaTermsAndConditions -> {
                    callbacks?.openWebViewSecond()
                    result = true
                }
            }
        }
        return result
    }

    /**
     * showLoading forwards here, so the state becomes LoadingState.
     */
    override fun onSignUpRequested() {
        viewModel.facebookLoginState.value = FacebookLoginState.LoadingState
    }

    override fun onFragmentStop() {
        callbacks?.showFragmentType1()
    }

    override fun onStop() {
        // The state is set before super.onStop runs.
        viewModel.facebookLoginState.value = FacebookLoginState.LoadingState
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes; onViewCreated still runs again for
        // each new view and reassigns the listeners, the navigator and both sign-in objects.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailLoginButton.setOnClickListener(this)
        with(binding) {
            facebookLoginButton.setOnClickListener(this@LoginFragment)
            googleLoginButton.setOnClickListener(this@LoginFragment)
            privacyAndCookies.text = requireContext().buildCookiePoliciesLink { _, _ -> }
            privacyAndCookies.movementMethod = LinkMovementMethod.getInstance()
            toolbar.let {
                val hostActivity = activity as? AppCompatActivity
                hostActivity?.apply {
                    setSupportActionBar(it)
                    supportActionBar?.setDisplayShowTitleEnabled(false)
                }
                it.setNavigationIcon(R.drawable.ic_close)
                it.setNavigationIconTint(requireContext().getThemeAttrOnPrimary())
                // Closing finishes the whole activity instead of popping the back stack.
                it.setNavigationOnClickListener { requireActivity().finish() }
            }
            title.setText(
                when (arguments?.getInt("loginFrom", 0) ?: 0) {
                    1 -> R.string.favoriteloginTitle
                    2 -> R.string.rsafavoriteloginTitle
                    4 -> R.string.portalfavoriteloginTitle
                    5 -> R.string.loginTitle_fromresultlist
                    6 -> R.string.surveyfavoriteloginTitle
                    else -> R.string.loginTitle
                }
            )
            bindFacebookButton(binding.facebookLoginButton)
            appBarLayout.background = null
            privacyAndCookies.text = requireContext().buildCookiePoliciesLink { _, _ -> }
            privacyAndCookies.movementMethod = LinkMovementMethod.getInstance()
        }

        callbacks = activity as? LoginNavigator
        oneTapSignInManager = BaseGeoManager.createSyncManager(
            requireContext(), ServiceLocator.getConfig()
        )
        // This fragment is passed in as the AuthView, so the helper's reports come back through
        // the overrides below; the entry point comes from the same argument key as in
        // handleActionClick.
        oneTapSignInWrapper = GoogleSignInHandler(
            requireContext().signInProvider,
            requireContext().accountService,
            requireContext().featureFlagsProvider,
            requireContext().cache,
            requireContext().userManager,
            this,
            tracker,
            ServiceLocator.getConfig(),
            arguments?.let {
                AppUtils.getParcelableCompat(
                    it,
                    "entry_point",
                    EntryPoint::class.java
                )
            } as EntryPoint?
        ).apply {
            // Runs after the handler is built and before any prompt is started.
            tracker.initialize(requireActivity())
        }
        if (oneTapSignInManager.shouldShowPrompt()) {
            oneTapSignInWrapper.startOneTapSignIn(
                lifecycleOwner = viewLifecycleOwner,
                function = LoginFragmentClickListener(this, 2),
            ).addOnFailureListener(
                { error: Exception ->
                    if (viewModel.facebookLoginState.value == FacebookLoginState.LoadingState) {
                        viewModel.facebookLoginState.value = FacebookLoginState.AdDetailFragment
                        onError(error)
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, including returns from the recover screen.
        AnalyticsManager.track(LoginResumedEvent)
    }

    override fun onSignInFailed() {
        // hideLoading forwards here, so the state becomes AdDetailFragment.
        viewModel.facebookLoginState.value = FacebookLoginState.AdDetailFragment
    }

    override fun onCallbackAction(user: SocialUser) {
        callbacks?.showUserLogin(user)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        callbacks?.onLoginSuccess(isLoading)
    }

    override fun onError(error: Throwable) {
        // The error itself is not read; only the state changes.
        viewModel.facebookLoginState.value = FacebookLoginState.AdDetailActivity
    }

    override fun onFragmentStart() {
        callbacks?.finishWithResult()
    }

    // The one-tap sign-in reports to this screen as the sign-in view that it was handed: each
    // report is the screen's own callback of the same meaning.
    override fun onLoginSucceeded() = onFragmentStart()

    override fun setLoading(loading: Boolean) = onLoadingChanged(loading)

    override fun onUserNotRegistered(user: SocialUser) = onCallbackAction(user)

    override fun onSignupRequired() = onFragmentStop()

    override fun showLoading() = onSignUpRequested()

    override fun hideLoading() = onSignInFailed()

    companion object {

        /** The login screen, titled for [loginFrom] and reporting [entryPoint] as the place it was opened from. */
        fun new(loginFrom: Int, entryPoint: EntryPoint?): LoginFragment = LoginFragment().apply {
            // These keys are the ones read back by onViewCreated and handleActionClick.
            arguments = bundleOf("loginFrom" to loginFrom, "entry_point" to entryPoint)
        }
    }
}
