package it.mivenia.android.database

import R5.a_2
import cache.MessageCacheDaos
import cache.MessageCacheDaos_Impl
import cache.SearchCacheDaos
import cache.SearchCacheDaos_Impl
import contacts.ContactDao
import contacts.ContactDao_Impl
import ad.datasource.AdDetailDao
import datasource.AdDetailDao_Impl
import app.database.migrations.DatabaseMigration
import notifications.NotificationDao
import notifications.NotificationDao_Impl
import o2.D_2
import o2.h_2
import o2.s_2
import s2.b_2
import search.SearchDao
import search.SearchDao_Impl
import util.AdsListUiState

class MiveniaDb_Impl : MiveniaDb() {

    @JvmField
    val contactDao = lazy { ContactDao_Impl(this) }
    @JvmField
    val agentDao = lazy { SearchDao_Impl(this) }
    @JvmField
    val searchDao = lazy { AdDetailDao_Impl(this) }
    @JvmField
    val userDao = lazy { SearchCacheDaos_Impl(this) }
    @JvmField
    val adDao = lazy { MessageCacheDaos_Impl(this) }
    @JvmField
    val notificationDao = lazy { NotificationDao_Impl(this) }

    // Builds the open helper for this schema, identified by its identity hashes
    override fun e(configuration: h_2): b_2 {
        val callback = D_2(
            configuration,
            AdsListUiState(this),
            "f3f8fe72902e895e61a3662544c92d1e",
            "00b47abae5c71e9a072f6a0ede237f9a"
        )
        val context = configuration.a
        val openHelperConfiguration = a_2(context, configuration.b, callback, false, false)
        return configuration.c.f(openHelperConfiguration)
    }

    override fun d(): s_2 {
        val shadowTablesMap = HashMap<String, MutableSet<String>>(0)
        val viewTables = HashMap<String, MutableSet<String>>(0)
        return s_2(
            this, shadowTablesMap, viewTables,
            "Greylist", "Search", "AdDetail", "User", "Agent", "contacts"
        )
    }

    override fun h(): Set<Class<*>> {
        return HashSet()
    }

    override fun i(): Map<Class<*>, List<Class<*>>> {
        val map = HashMap<Class<*>, List<Class<*>>>()
        map[ContactDao::class.java] = emptyList()
        map[SearchDao::class.java] = emptyList()
        map[AdDetailDao::class.java] = emptyList()
        map[SearchCacheDaos::class.java] = emptyList()
        map[MessageCacheDaos::class.java] = emptyList()
        map[NotificationDao::class.java] = emptyList()
        return map
    }

    override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<DatabaseMigration> {
        val migrations = mutableListOf<DatabaseMigration>()
        migrations.add(DatabaseMigration(0))
        migrations.add(DatabaseMigration(1))
        migrations.add(DatabaseMigration(2))
        migrations.add(DatabaseMigration(28, 29, 3))
        migrations.add(DatabaseMigration(29, 30, 4))
        migrations.add(DatabaseMigration(5))
        return migrations
    }

    override fun getSearchDao(): AdDetailDao = searchDao.value

    override fun getAdDao(): MessageCacheDaos = adDao.value

    override fun getNotificationDao(): NotificationDao = notificationDao.value

    override fun getContactDao(): ContactDao = contactDao.value

    override fun getAgentDao(): SearchDao = agentDao.value

    override fun getUserDao(): SearchCacheDaos = userDao.value
}
