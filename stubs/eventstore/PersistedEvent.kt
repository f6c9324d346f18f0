// An event as the store keeps it (its row id, destination and content): datatransport's
// PersistedEvent, built through its public factory.
package eventstore

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext

typealias PersistedEvent = com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent

fun PersistedEvent(id: Long, transportContext: TransportContext, event: EventInternal): PersistedEvent =
    PersistedEvent.create(id, transportContext, event)
