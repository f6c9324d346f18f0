package login

/**
 * State of the one-tap and social sign-in on the login screen.
 */
enum class FacebookLoginState {
    /** Ready: a one-tap failure may still be reported. */
    LoadingState,

    /** The sign-in did not complete. */
    AdDetailFragment,

    /** The sign-in ended with an error. */
    AdDetailActivity,
}
