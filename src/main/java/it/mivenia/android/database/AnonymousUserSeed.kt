package it.mivenia.android.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.common.util.CountryCodes

/**
 * Creates the app's anonymous user when the database is created: the User row 1, current until
 * a sign-in (UserManager keeps row 1 as the anonymous user, and the migrations name it by its
 * "anonymous@anonymous.com" email), in the country in use.
 */
object AnonymousUserSeed : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "INSERT INTO User (_id, is_anonymous, is_current, email, country) VALUES (?, 1, 1, ?, ?)",
            arrayOf<Any?>(1L, "anonymous@anonymous.com", CountryCodes.countryCode()),
        )
    }
}
