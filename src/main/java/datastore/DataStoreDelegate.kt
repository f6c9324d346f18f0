package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import recovery.CorruptionHandler

/**
 * The preferences store [name] of a context, made once per process: [corruptionHandler] replaces
 * a file that cannot be read, [produceMigrations] gives the migrations to run first, and [scope]
 * runs its work.
 */
class DataStoreDelegate(
    name: String,
    corruptionHandler: CorruptionHandler?,
    produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> by preferencesDataStore(name, corruptionHandler, produceMigrations, scope)

/** The migrations of a store that has none. */
object DefaultMigrations {

    @JvmField
    val instance: (Context) -> List<DataMigration<Preferences>> = { emptyList() }
}
