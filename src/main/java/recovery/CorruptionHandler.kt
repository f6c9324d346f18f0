package recovery

/** What a preferences store does when its file cannot be read: it starts again from a new value. */
typealias CorruptionHandler = androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<androidx.datastore.preferences.core.Preferences>
