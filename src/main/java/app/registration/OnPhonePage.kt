/*
 * Phone step state: page index, optional prefix country code and phone.
 */
package app.registration

data class OnPhonePage(val indexPage: Int, val prefixCountryIsoCode: String?, val phone: String?) : RegistrationError2
