package login

import android.app.Activity

/** How the login screen ended: [didSucceed] when the user logged in. */
data class LoginResult(val didSucceed: Boolean) {

    /** The activity result code that the login screen ended with. */
    val resultCode: Int
        get() = if (didSucceed) Activity.RESULT_OK else Activity.RESULT_CANCELED
}
