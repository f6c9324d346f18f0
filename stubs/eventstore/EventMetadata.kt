// Stands in for a metadata row of datatransport's event store: one name and value of an event.
package eventstore

class EventMetadata(@JvmField val key: String, @JvmField val value: String)
