// Stands for DataStore's CorruptionHandler, minified in the code: [handleCorruption] gives the data
// that replaces a corrupted file.
package storage

import androidx.datastore.core.CorruptionException

interface CorruptionRecovery {

    fun handleCorruption(ex: CorruptionException): Any?
}
