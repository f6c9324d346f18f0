/*
 * Email step state: its page index and the email entered.
 */
package app.registration

data class OnEmailPage(val indexPage: Int, val email: String) : RegistrationError2
