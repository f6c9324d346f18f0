package geo.lookup

import app.item.EntryPointEvent
import user.tracking.EntryPoint

/**
 * Interface for resolving a name from an [EntryPointEvent].
 */
interface AddressResolver {

    /**
     * Resolves a display name for the [EntryPoint] of this event.
     *
     * @return The resolved name, or `null` if the event has no [EntryPoint].
     */
    public fun EntryPointEvent.resolveName(): String? {
        // A null entry point skips resolveFrom and yields null.
        return entryPoint?.let { resolveFrom(it) }
    }

    /**
     * Resolves a display name for the given [EntryPoint].
     *
     * @param entryPoint The entry point to resolve.
     * @return The resolved name.
     */
    fun resolveFrom(entryPoint: EntryPoint): String
}
