package it.mivenia.android.database

import app.data.adapter.ApplicationLogger
import cache.MessageCacheDaos
import cache.SearchCacheDaos
import contacts.ContactDao
import ad.datasource.AdDetailDao
import it.mivenia.android.domain.ServiceLocator
import notifications.NotificationDao
import o2.C_2
import search.SearchDao

abstract class MiveniaDb : C_2() {

    companion object {
        @JvmField
        val cache = ApplicationLogger(20)
        
        @Volatile
        @JvmField
        var INSTANCE: MiveniaDb? = null

        init {
            // Fails fast if the domain provider has not been initialized yet
            ServiceLocator.provider
        }
    }

    abstract fun getSearchDao(): AdDetailDao

    abstract fun getAdDao(): MessageCacheDaos

    abstract fun getNotificationDao(): NotificationDao

    abstract fun getContactDao(): ContactDao

    abstract fun getAgentDao(): SearchDao

    abstract fun getUserDao(): SearchCacheDaos
}
