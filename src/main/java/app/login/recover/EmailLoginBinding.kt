package app.login.recover

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of email_login_fragment: the form (that the enter transition fades in) with the email and
 * password fields, the login button and the link to the password recovery.
 */
class EmailLoginBinding(
    private val rootView: View,
    val formContainer: LinearLayout,
    val email: TextInputLayout,
    val password: TextInputLayout,
    val button: MaterialButton,
    val forgotPassword: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /** Binds the children of an inflated email login screen; a missing one throws. */
        @JvmStatic
        fun bind(view: View): EmailLoginBinding = EmailLoginBinding(
            view,
            view.findViewById(R.id.formContainer),
            view.findViewById(R.id.email),
            view.findViewById(R.id.password),
            view.findViewById(R.id.button),
            view.findViewById(R.id.forgotPassword),
        )
    }
}
