package app.contact

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import app.coroutines2.BlockedUsersUseCase
import app.login.UserManager
import app.privacy.read.GetPrivacyConsentUseCase
import app.privacy.write.SetPrivacyConsentUseCase
import contact.ContactArguments
import events.VisitRequestInfo
import user.tracking.AnalyticsManager

/**
 * The presenter of a contact form shown by [view]: the user's session, the country of the user's
 * phone prefix ([userId], an ISO code), the store of the privacy consent, the use case that sends
 * the lead, what is contacted ([contactArguments]), the visit asked for, if any, and the tracker.
 * The consent use cases running for the form are kept so that they can be cancelled.
 */
class ContactPresenter(
    val view: Fragment,
    val userManager: UserManager,
    val userId: String,
    val consentRepository: SharedPreferences,
    val sendLead: BlockedUsersUseCase,
    val contactArguments: ContactArguments,
    val visitRequest: VisitRequestInfo?,
    val tracker: AnalyticsManager,
) {
    var getPrivacyConsent: GetPrivacyConsentUseCase? = null

    var setPrivacyConsent: SetPrivacyConsentUseCase? = null
}
