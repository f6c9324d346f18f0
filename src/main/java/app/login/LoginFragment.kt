/*
 * Base login screen that runs Facebook and Google sign-in and reflects the view model's progress
 * and error states in dialogs. A button click goes to onClick, which checks connectivity and emits
 * a ButtonClickEvent. The event collector routes it to handleActionClick, which tracks the click
 * and emits a provider-specific event. A second pass through the same collector then starts the
 * Facebook login or launches the Google sign-in intent. The Google result comes back through
 * signInLauncher into viewModel.loginWithSocialUser, and bindFacebookButton must have run for
 * Facebook login to start.
 */
package app.login

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.material.button.MaterialButton
import app.googlesignin.GoogleSignInHelper
import app.logging.AppLogger
import app.util3.createProgressDialog
import app.util3.setDialogVisible
import app.utils2.AppUtils
import app.common.util.AlertDialogBuilder
import app.facebook.TokenExpirationChecker
import app.signin.SignInProvider
import app.tracking.LoginClickEvent
import picker.AppActivityContract
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.launch
import login.AdDetailFragment2
import login.AdsListUiState
import login.ButtonClickEvent
import login.CheckboxGroupViewModelState
import login.ClickableSpanLink
import login.EmailPendingState
import login.EmptyStateLoading
import login.ExceptionRetryState
import login.LoadingState2
import login.LoginViewModel
import login.SignInStartedEventMarker
import login.UserDisabledError2

/**
 * Subclasses supply the layout and viewModel, and register this fragment as the click listener of
 * their login buttons.
 */
abstract class LoginFragment(contentLayoutId: Int) : Fragment(contentLayoutId),
    View.OnClickListener {
    /**
     * Lazy, so requireContext is only called on first use, after the fragment is attached.
     */
    private val progressDialog: ProgressDialog by lazy {
        createProgressDialog(requireContext())
    }
    /**
     * Declared as SignInProvider but cast to GoogleSignInHelper throughout, so any other
     * implementation would fail at those casts.
     */
    private val googleSignIn: SignInProvider by lazy {
        GoogleSignInHelper()
    }
    /**
     * Stays null until bindFacebookButton sees a non-empty Facebook app id, and while null the
     * Facebook click branch does nothing.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Registered as a property initializer so registration happens while the fragment is
     * constructed, before it is created. A null result from handleSignInResult leaves the view
     * model untouched.
     */
    private val signInLauncher = registerForActivityResult(
        AppActivityContract(24)
    ) {
        googleSignIn.handleSignInResult(it)
            ?.let { user -> viewModel.loginWithSocialUser(user) }
    }

    abstract val viewModel: LoginViewModel

    /**
     * Final so subclasses cannot drop this step, which hides the progress dialog whenever the
     * fragment pauses.
     */
    final override fun onPause() {
        super.onPause()
        setDialogVisible(progressDialog, false)
    }

    fun bindFacebookButton(
        fbButton: MaterialButton
    ) {
        // fails early if the configured sign-in provider is not the Google implementation
        ServiceLocator.authComponent().signInProvider() as GoogleSignInHelper

        with(fbButton) {
            setIconResource(R.drawable.logo_fb_white)
            text = getString(R.string.sign_in_facebook_msg)
        }

        // An empty app id leaves callbackManager null, which disables Facebook login.
        if (ServiceLocator.appConfig().facebookAppId.isNotEmpty()) {
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(callbackManager, TokenExpirationChecker(this))
        }
    }

    /**
     * The helper is initialized with the host activity before any collector can ask for its
     * signInClient.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (googleSignIn as GoogleSignInHelper).initialize(requireActivity())
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED, are cancelled when it
            // stops and are restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { uiState ->
                        when(uiState) {
                            is ClickableSpanLink -> setDialogVisible(progressDialog, true)
                            is LoadingState2 -> setDialogVisible(progressDialog, false)
                            is SignInStartedEventMarker -> {
                                setDialogVisible(progressDialog, false)
                                // The message is null if the fragment has no activity, and in that
                                // case no alert is shown either.
                                val message = when (uiState) {
                                    is EmailPendingState -> activity?.getString(R.string.sign_in_email_sent)
                                    is ExceptionRetryState -> activity?.getString(R.string.sign_in_failed)
                                    is UserDisabledError2 -> activity?.getString(R.string.sign_in_user_disabled, uiState.contactEmail)
                                    else -> activity?.getString(R.string.sign_in_generic_failed)
                                }
                                activity?.let {
                                    AlertDialogBuilder(it).apply {
                                        setMessage(message)
                                        setPositiveButton(android.R.string.ok, null)
                                        show()
                                    }
                                }
                            }
                            is AdDetailFragment2 -> {
                                context?.let {
                                    AlertDialogBuilder(it).apply {
                                        setTitle(R.string.google_play_service_error_title)
                                        setMessage(R.string.google_play_service_error_subtitle)
                                        setPositiveButton(android.R.string.ok, null)
                                        show()
                                    }
                                }
                            }
                        }
                    }
                }
                launch {
                    // handleActionClick emits into the same flow this collector reads, so a click
                    // passes through here twice: first as ButtonClickEvent, then as the provider
                    // event.
                    viewModel.event.collect { event ->
                        when (event) {
                            is EmptyStateLoading -> {
                                AppLogger.debug(
                                    "LoginDelegate",
                                    "Facebook button clicked"
                                )
                                // Requests the public_profile and email permissions, with results
                                // delivered to the callback registered in bindFacebookButton.
                                callbackManager?.let { callbackManager ->
                                    LoginManager
                                        .getInstance()
                                        .logIn(
                                            this@LoginFragment,
                                            callbackManager,
                                            listOf("public_profile", "email")
                                        )
                                }
                            }

                            is CheckboxGroupViewModelState -> {
                                AppLogger.debug(
                                    "LoginDelegate",
                                    "Custom social button clicked"
                                )
                                // The dialog is shown before the Google intent launches and is
                                // hidden again by onPause or by an AdsListUiState.
                                setDialogVisible(progressDialog, true)
                                signInLauncher.launch((googleSignIn as GoogleSignInHelper).signInClient.signInIntent)
                            }

                            is AdsListUiState -> {
                                // Signing out of the Google client means the next sign-in attempt
                                // starts from a signed-out client.
                                setDialogVisible(progressDialog, false)
                                (googleSignIn as GoogleSignInHelper).signInClient.signOut()
                            }

                            is ButtonClickEvent -> handleActionClick(event.id)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View) {
        val clickedId = view.id

        // When online, the click is only forwarded as an event and the collector decides what it
        // means.
        if (AppUtils.isOnline(viewModel.analytics.context)) {
            viewModel.mutableEventFlow.tryEmit(ButtonClickEvent(clickedId))
        } else {
            // First sets the state that hides the progress dialog, then the one that shows the
            // Google Play services alert.
            viewModel.mutableUiStateFlow.value = LoadingState2
            viewModel.mutableUiStateFlow.value = AdDetailFragment2
        }
    }

    /**
     * Returns true only for the two login button ids. For example, googleLoginButton tracks a
     * LoginClickEvent and emits CheckboxGroupViewModelState, which the collector turns into the
     * Google sign-in intent.
     */
    open fun handleActionClick(itemId: Int): Boolean {
        val result = when (itemId) {
            R.id.facebookLoginButton -> {
                        viewModel.loginEvents.track(LoginClickEvent(viewModel.loginSource))
                viewModel.mutableEventFlow.tryEmit(EmptyStateLoading)
                true
            }

            R.id.googleLoginButton -> {
                        viewModel.loginEvents.track(LoginClickEvent(viewModel.loginSource))
                viewModel.mutableEventFlow.tryEmit(CheckboxGroupViewModelState)
                true
            }

            else -> {
                // Unhandled ids return false, so an overriding subclass can tell whether this base
                // handled the click.
                false
            }
        }
        return result
    }
}
