package app.db

import androidx.sqlite.db.SupportSQLiteProgram

/** Binds the arguments of a statement in order: each value goes to the next parameter, from 1 on. */
class SqlDatabase(private val program: SupportSQLiteProgram) {

    private var nextIndex = 1

    fun bindString(value: String) {
        program.bindString(nextIndex++, value)
    }
}
