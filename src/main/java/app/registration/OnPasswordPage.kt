/*
 * Password step state: page index, optional title resource, password, visibility flag and both
 * consent checkboxes.
 */
package app.registration

import androidx.annotation.StringRes

data class OnPasswordPage(
    val indexPage: Int,
    @StringRes val titleRes: Int?,
    val password: String?,
    val isPasswordVisible: Boolean,
    val isCommercialConsentChecked: Boolean,
    val isPrivacyChecked: Boolean) : RegistrationError2
