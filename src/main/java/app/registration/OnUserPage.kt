/*
 * User step state: page index plus the entered name and surname.
 */
package app.registration

data class OnUserPage(val indexPage: Int, val name: String, val surname: String) : RegistrationError2
