package validation

import android.util.Patterns

/** Whether [email] is an email address: a local part, an "@" and a domain. */
fun isValidEmail(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
