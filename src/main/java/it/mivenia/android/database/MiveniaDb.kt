package it.mivenia.android.database

import app.data.adapter.ApplicationLogger
import cache.MessageCacheDaos
import cache.SearchCacheDaos
import app.contacts.ContactDao
import ad.datasource.AdDetailDao
import it.mivenia.android.domain.ServiceLocator
import notifications.NotificationDao
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import search.SearchDao

abstract class MiveniaDb : RoomDatabase() {

    companion object {
        @JvmField
        val cache = ApplicationLogger(20)
        
        @Volatile
        @JvmField
        var instance: MiveniaDb? = null

        private const val DATABASE_NAME = "mivenia.db"

        /** Builds the database over its file; Room finds its implementation, [MiveniaDb_Impl]. */
        @JvmStatic
        fun create(context: Context): MiveniaDb =
            Room.databaseBuilder(context.applicationContext, MiveniaDb::class.java, DATABASE_NAME).addCallback(AnonymousUserSeed)
                .allowMainThreadQueries().build()

        init {
            // Fails fast if the domain provider has not been initialized yet
            ServiceLocator.provider
        }
    }

    /** Runs the database callbacks once its tables were created. */
    fun onCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    /** Starts tracking table changes on the opened database, then runs its callbacks. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    abstract fun getSearchDao(): AdDetailDao

    abstract fun getAdDao(): MessageCacheDaos

    abstract fun getNotificationDao(): NotificationDao

    abstract fun getContactDao(): ContactDao

    abstract fun getAgentDao(): SearchDao

    abstract fun getUserDao(): SearchCacheDaos
}
