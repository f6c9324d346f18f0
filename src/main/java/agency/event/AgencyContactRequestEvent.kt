package agency.event

import app.item.EntryPointEvent
import contact.ContactType
import user.tracking.EntryPoint

/**
 * Entry point defaults to ObneVan and, unlike the sibling events, cannot be null.
 */
data class AgencyContactRequestEvent(
    val agencyId: String,
    val contactType: ContactType,
    override val entryPoint: EntryPoint = EntryPoint.ObneVan
) : EntryPointEvent
