package migrations

/** A migration of a data store's data (DataStore's DataMigration). */
typealias DataMigration = androidx.datastore.core.DataMigration<Any?>
