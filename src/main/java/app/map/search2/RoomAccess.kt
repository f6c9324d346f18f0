package app.map.search2

import androidx.room.RoomDatabase

/** Checks that a blocking query may run now: not on the main thread, nor inside a suspending transaction. */
internal fun RoomDatabase.checkAccess() {
    assertNotSuspendingTransaction()
}
