package app.contact2

import app.meeting.MeetingType
import contact.ContactType
import user.tracking.EntryPoint

/**
 * Personal info and message are non-null strings; every identifier and scheduling field may be
 * null.
 */
data class ContactFormModel(
    val contactType: ContactType?,
    val adRemoteId: Long?,
    val rty: String?,
    val estateId: Long?,
    val entryPoint: EntryPoint?,
    val agencyId: Long?,

    // Personal Info
    val fullName: String,
    val phone: String,
    val email: String,

    // Options
    val message: String,
    val visitType: MeetingType?,
    val availableDays: List<*>?,
    val availableHours: List<*>?
) {
    /** The sender of the lead: the personal info and the message of the form. */
    val user: leadapi.LeadUser
        get() = leadapi.LeadUser(fullName, phone, email, message)

    /** The project (estate) the lead is about: [estateId]. */
    val projectId: Long?
        get() = estateId
}
