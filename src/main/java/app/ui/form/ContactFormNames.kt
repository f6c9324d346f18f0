package app.ui.form

import app.ads.analytics.AdInfo
import app.contact2.ContactFormModel
import app.coroutines2.BlockedUsersUseCase
import contact.ContactArguments
import it.mivenia.android.model.entity.User

/**
 * Whether the user's email is confirmed: the login refuses an account whose email is still to be
 * validated, so a logged-in user's email is a confirmed one.
 */
val User.isEmailConfirmed: Boolean
    get() = isLogged

/** Stops a lead that is being sent; its observer hears nothing more. */
fun BlockedUsersUseCase.cancel() = disposeSubscription()

/** The form that the next lead is sent from: the use case's [BlockedUsersUseCase.state]. */
var BlockedUsersUseCase.request: ContactFormModel?
    get() = state
    set(value) {
        state = value
    }

/** The ad that the form contacts the advertiser of: the arguments' [ContactArguments.adInfo]. */
val ContactArguments.ad: AdInfo?
    get() = adInfo

/** Whether the contact goes to an agency: the arguments' [ContactArguments.isAgencyOwnerListing]. */
val ContactArguments.contactAgency: Boolean
    get() = isAgencyOwnerListing

/** The same way of visiting as the lead sends it. */
fun events.MeetingType.toVisitType(): app.meeting.MeetingType = when (this) {
    events.MeetingType.IN_PERSON -> app.meeting.MeetingType.InPerson
    events.MeetingType.REMOTE -> app.meeting.MeetingType.Remote
}
