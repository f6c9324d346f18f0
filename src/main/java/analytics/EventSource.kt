package analytics

/**
 * Where an event of an ad happened: on its detail, or on the ads suggested after a contact; the
 * same values as [user.tracking.EntryPoint].
 */
typealias EventSource = user.tracking.EntryPoint
