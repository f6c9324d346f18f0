package app.delegating

import androidx.room.RoomDatabase

/** Checks that a query may run on [this] database now: not inside a suspending transaction of another thread. */
internal fun RoomDatabase.assertAccess() = assertNotSuspendingTransaction()
