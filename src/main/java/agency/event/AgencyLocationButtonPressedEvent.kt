/*
 * Pairs an agency ID with a nullable entry point that defaults to ObneVan.
 */
package agency.event

import app.item.EntryPointEvent
import user.tracking.EntryPoint

data class AgencyLocationButtonPressedEvent(
    val agencyId: String,
    override val entryPoint: EntryPoint? = EntryPoint.ObneVan
) : EntryPointEvent
