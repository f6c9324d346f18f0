package app.reset

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * What resetting the app's data needs: the [database] of the user's listings and searches and the
 * [ioDispatcher] the reset runs on.
 */
class ClearDataDependencies(val ioDispatcher: CoroutineDispatcher, val database: RoomDatabase)
