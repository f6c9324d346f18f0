/*
 * Sets up Google sign-in for an activity and turns a finished sign-in into a SocialUser.
 * initialize must run before anything else. It builds the classic GoogleSignInClient and the
 * one-tap SignInClient with its BeginSignInRequest, and the later methods read those lateinit
 * fields. If the server client id resource is empty, initialize logs and returns before setting
 * any field, so reading the fields afterwards throws UninitializedPropertyAccessException.
 */
package app.googlesignin

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.auth.social.SocialUser
import app.logging.AppLogger
import app.signin.SignInProvider
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest.GoogleIdTokenRequestOptions
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasswordRequestOptions
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import it.mivenia.android.R

class GoogleSignInHelper : SignInProvider {

  lateinit var signInClient: GoogleSignInClient
  lateinit var oneTapClient: SignInClient
  lateinit var signInRequest: BeginSignInRequest

  override fun initialize(activity: FragmentActivity) {
    val clientId = activity.getString(R.string.server_client_id)
    // Without a client id no ID token can be requested, so setup stops before any client is built.
    if (clientId.isEmpty()) {
      AppLogger.logError(
          "GoogleAccountServiceWrapper", "Empty Google OAuth client id! Cannot init Google login", null)
      return
    }

    signInClient = GoogleSignIn.getClient(
      activity,
      GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken(clientId)
        .build()
    )

    oneTapClient = Identity.getSignInClient(activity)
    // The one-tap request accepts both saved passwords and Google ID tokens.
    // setFilterByAuthorizedAccounts(false) offers every account on the device, not only accounts
    // that signed in before.
    signInRequest = BeginSignInRequest.builder()
      .setPasswordRequestOptions(
        PasswordRequestOptions.builder()
          .setSupported(true)
          .build(),
      )
      .setGoogleIdTokenRequestOptions(
        GoogleIdTokenRequestOptions.builder()
          .setSupported(true)
          .setServerClientId(
            activity.getString(R.string.server_client_id),
          )
          .setFilterByAuthorizedAccounts(false)
          .build(),
      )
      .build()
  }

  override fun signOut() {
    // Only the one-tap client is signed out here; signInClient is not touched.
    oneTapClient.signOut()
  }

  /**
   * Completes the sign-in that signInClient's intent started: the signed-in Google account is the
   * social user that the login screen signs in with its ID token, as the one-tap sign-in does; a
   * failed or cancelled sign-in is logged and gives none.
   */
  override fun handleSignInResult(result: Any?): SocialUser? {
    // Any result that is not an ActivityResult is read as having no intent data.
    val data = (result as? ActivityResult)?.data
    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
    if (!task.isSuccessful) {
      AppLogger.logError("GoogleAccountServiceWrapper", "Google sign-in failed", task.exception)
      return null
    }
    val account = task.result
    // The arguments are positional: given name, family name and email from the account, then a
    // null, three fixed strings, and last the ID token. The account carries that token because
    // initialize called requestIdToken.
    return SocialUser(account.givenName, account.familyName, account.email, null, "oauth2", "social", "google3", account.idToken)
  }

}
