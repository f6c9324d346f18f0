// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): a plain sign-in stand-in
// that lets the code run. There is no Facebook app to hand the login on to, so every login ends
// as cancelled and no user is ever signed in through it.
package com.facebook.login

import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginManager private constructor() {

    private val callbacks = HashMap<CallbackManager, FacebookCallback>()

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback) {
        if (callbackManager != null) callbacks[callbackManager] = callback
    }

    /** Asks for [permissions]; the stand-in reports the login as cancelled to the callback. */
    fun logIn(fragment: Fragment, callbackManager: CallbackManager, permissions: Collection<String>) {
        callbacks[callbackManager]?.onCancel()
    }

    /** Closes the Facebook session: the stand-in never opens one, so there is none to close. */
    fun logOut() = Unit

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
