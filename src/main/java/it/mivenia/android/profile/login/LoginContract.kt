package it.mivenia.android.profile.login

import auth.AuthView

/**
 * How the screens that host the login talk to each other.
 */
interface LoginContract {

    /** A screen that hosts the login, told through its [presenter] when the user is signed in. */
    interface Service {
        val presenter: AuthView
    }
}
