package app.login

import helpers.ActionBarHelper
import ad.datasource.AdDetailDao
import app.common.util.CurrencyHelper
import app.common.util.LocaleHelper
import app.content.notifyChange
import app.device.PhoneActionsImpl
import app.log.AppHelpers
import app.logging.AppLogger
import app.sync.AccountSync
import app.util.AppUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cache.MessageCacheDaos
import coil.Coil
import coil.memory.MemoryCache
import search.SearchDao
import users.UserDataSource
import it.mivenia.android.sync.SyncWorker
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User
import android.content.ContentResolver
import android.content.Context
import android.content.Intent

/**
 * Main manager for users data.
 * The users of the app share common data in the local storage:
 * - [User] in [UserDataSource]
 * - searches in [SearchDao]
 * - [it.mivenia.android.model.entity.AdDetail] in [AdDetailDao]
 *
 *
 * All the data in the local storage belongs to one user session, so when a new one is started,
 * when the user logs in or out, the previous data must be cleaned.
 *
 */
class UserManager(context: Context) : UserProvider, user.UserRepository {

    private val context: Context
    private val database: UserDataSource
    private val adDetailDao: AdDetailDao
    private val searchDao: SearchDao
    private val agentDao: MessageCacheDaos
    private val contentResolver: ContentResolver
    private val accountSync: AccountSync

    fun scheduleSync() {
        // A new sync request is made on every call; it runs after one still running or waiting (a
        // stopped sync still ends its ad phase, so two at once would store the same ads twice).
        WorkManager.getInstance(context)
            .enqueueUniqueWork("sync", ExistingWorkPolicy.APPEND_OR_REPLACE, OneTimeWorkRequest.from(SyncWorker::class.java))
    }

    init {
        this.context = context
        database = app.account.ActionBarHelper.userPreferences(context)
        adDetailDao = app.helpers.AppUtils.getMiveniaDb(context).getSearchDao()
        searchDao = app.helpers.AppUtils.getMiveniaDb(context).getAgentDao()
        agentDao = app.helpers.AppUtils.getMiveniaDb(context).getAdDao()
        contentResolver = context.getContentResolver()
        accountSync = AccountSync(context)
    }

    override fun getCurrentUser(): User? {
        // The stored user is cached in AppHelpers; while none is stored, every call queries the
        // database again.
        if (AppHelpers.currentUser == null) {
            AppHelpers.currentUser = loadCurrentUser()
        }
        return AppHelpers.currentUser
    }

    override fun getUser(): User? = getCurrentUser()

    override fun loadUser(): User? = loadCurrentUser()

    override fun flowForUser(user: User?): kotlinx.coroutines.flow.Flow<Any?> = database.currentUserFlow()

    val anonymousUser: User?
        get() = database.getAnonymousUser()

    @get:JvmName("agentValue")
    val agent: Agent?
        get() {
            val currentUser = getCurrentUser()
            if (currentUser != null && currentUser.hasAgent()) {
                // Relies on hasAgent() having excluded a null agentId.
                val agentId: Long = currentUser.agentId!!
                return agentDao.getAgent(agentId)
            }
            return null
        }

    /**
     * Get the current user for the app.
     *
     * @return current user stored in the database.
     */
    fun loadCurrentUser(): User? {
        return database.getCurrentUser()
    }

    /**
     * Removes the current user's avatar from the memory and disk image caches.
     */
    fun evictUserCache() {
        val user = getCurrentUser()
        if (user != null) {
            // The memory cache is keyed by MemoryCache.Key of the URL, the disk cache by the URL
            // itself; nothing happens without a user or an avatar URL.
            val imageLoader = Coil.imageLoader(accountSync.context)
            user.avatarUrl?.let {
                imageLoader.memoryCache?.remove(MemoryCache.Key(it))
                imageLoader.diskCache?.remove(it)
            }
        }
    }

    /**
     * Returns true if the current user is authenticated and has an agent id.
     *
     */
    val isLoggedIn: Boolean
        get() = isAuthenticated && getCurrentUser()?.hasAgent() ?: false

    /**
     * Returns true if there is a current registered user.
     *
     */
    val isAuthenticated: Boolean
        get() = getCurrentUser()?.isLogged ?: false

    /**
     * Save information about an agent.
     *
     * @param agent the agent to store.
     */
    fun saveAgent(agent: Agent) {
        agentDao.saveAgent(agent)
    }

    /** The stored agent of the current user, or null when the user is not an agent. */
    fun getAgent(): Agent? = getCurrentUser()?.agentId?.let { agentDao.getAgent(it) }

    /**
     * Update registered user information.
     *
     * @param user the user to update data.
     */
    fun updateCurrentUser(user: User) {

        // Requires a current user. Id and current flag are not copied, so the updated row stays
        // the current one.
        val currentUser = getCurrentUser()!!
        val previousLanguage = currentUser.language
        val previousCurrency = currentUser.currency

        // Update user fields
        currentUser.sessionId = user.sessionId
        currentUser.name = user.name
        currentUser.surname = user.surname
        currentUser.currency = user.currency
        currentUser.language = user.language
        currentUser.phone = user.getVisiblePhone()
        currentUser.sessionCookies = user.sessionCookies
        currentUser.avatarUrl = user.avatarUrl
        currentUser.email = user.email
        currentUser.country = user.country
        currentUser.isComplete = user.isComplete
        currentUser.token = user.token
        currentUser.refreshToken = user.refreshToken
        currentUser.agentId = user.agentId
        currentUser.uuid = user.uuid
        saveUsers(currentUser)
        localizeIfChanged(user, previousLanguage, previousCurrency)
    }

    /** The account settings that came with the last sign-in through this manager, if any. */
    private var accountSettings: Any? = null

    /**
     * Forgets the cached current user and the kept account settings, so that no field of a
     * previous user survives: the current user is read again from the database.
     */
    fun reset() {
        AppHelpers.currentUser = null
        accountSettings = null
    }

    /** Stores [user], signed in again with the current user's credentials, as the current user. */
    fun saveUser(user: User) = updateCurrentUser(user)

    /** Makes [user], signed in for a new session, the current user. */
    fun saveSessionUser(user: User) = swapToLoggedInUser(user)

    /** The same as [saveSessionUser], as a new registration signs its user in. */
    fun setUser(user: User) = saveSessionUser(user)

    /** Keeps the account [settings] that came with the sign-in, for the listeners of the user's changes. */
    fun saveAccountSettings(settings: Any) {
        accountSettings = settings
    }

    /** What the session came with, for the listeners of the user's changes: its account settings. */
    fun session(): Any? = accountSettings

    /** The same as [session]. */
    fun state(): Any? = session()

    /**
     * Swaps the current user to the anonymous one.
     */
    fun swapToAnonymousUser() {
        AppLogger.debug("UserManager", "Swap to anonymous user, start")

        // Get the two users.
        val anonymousUser = anonymousUser!!
        // Both the anonymous and the logged user must exist, otherwise these assertions throw.
        val loggedUser = loadCurrentUser()!!

        // Transfer language and currency to anonymous user.
        anonymousUser.language = loggedUser.language
        anonymousUser.currency = loggedUser.currency

        // Toggle current.
        loggedUser.is_current = false
        anonymousUser.is_current = true

        // Save.
        saveUsers(loggedUser, anonymousUser)
        // The cached user is reloaded after saving, so it reflects the row now marked current.
        AppHelpers.currentUser = loadCurrentUser()
        scheduleSync()

        AppLogger.debug("UserManager", "Swap to anonymous user, end")
    }

    /**
     * Swaps to the given logged-in user and saves it.
     *
     * @param newUser user to swap.
     */
    fun swapToLoggedInUser(newUser: User) {
        // Get the two users.
        val oldUser = loadCurrentUser()

        // Email of the previous user with the part before "@" masked, for logging.
        val username = oldUser?.let { user ->
            val email = user.email
            if (!email.isNullOrEmpty()) {
                val i = email.indexOf("@")
                if (i != -1) {
                    if (i != 0) {
                        email.replaceRange(0, i, "*".repeat(i))
                    } else email
                } else {
                    "*".repeat(email.length)
                }
            } else "username is empty"
        }
        AppLogger.debug(
            "UserManager", "Previous user: %s",
            username
        )

        // Toggle current.
        oldUser!!.is_current = false
        newUser.is_current = true

        // Save.
        saveUsers(oldUser, newUser)
        AppLogger.debug(
            "UserManager", "Swap on db to logged in user: %s",
            username
        )
        AppLogger.debug(
            "UserManager", "update loggedIn user in SyncAccount: %s",
            username
        )

        // Updates the current user.
        val currentUser = loadCurrentUser()
        AppHelpers.currentUser = currentUser
        currentUser!!.sessionId = newUser.sessionId
        currentUser.sessionCookies = newUser.sessionCookies
        currentUser.avatarUrl = newUser.avatarUrl

        // Updates the completed flag
        currentUser.isComplete = newUser.isComplete

        // Updates online account ids
        val userIds = newUser.getServiceUserIds()
        for ((key, value) in userIds) {
            currentUser.putUserIdForService(key, value)
        }
        AppLogger.debug(
            "UserManager", "update current user sessionId: %s",
            newUser.sessionId?.let { "*".repeat(it.length) }
        )
        AppLogger.debug("UserManager", "Swapping to logged in user, end")

        // If language or currency changed, localize the app
        localizeIfChanged(newUser, oldUser.language, oldUser.currency)
        scheduleSync()
    }

    /**
     * Update user language.
     *
     * @param languageKey current language key.
     */
    fun updateLanguage(languageKey: String) {
        getCurrentUser()?.apply {
            language = languageKey
            saveUsers(this)
        }
    }

    /**
     * Broadcast a localize of local ads only when the language or currency of the new user
     * differ from the current user's ones.
     *
     * @param newUser new user to apply.
     */
    fun broadcastLocalizeIfChanged(newUser: User) {
        val currentUser = getCurrentUser()!!
        localizeIfChanged(newUser, currentUser.language, currentUser.currency)
    }

    /** Localizes when [newUser]'s language or currency differ from the given previous ones. */
    private fun localizeIfChanged(newUser: User, language: String?, currency: String?) {
        // The comparison ignores case, and two null values count as equal.
        if (!newUser.language.equals(language, ignoreCase = true) ||
            !newUser.currency.equals(currency, ignoreCase = true)
        ) {
            // Reached when language or currency differ; a null language or currency on newUser
            // then throws.
            val language = newUser.language!!
            LocaleHelper.createLocalizedContext(context, language)
            CurrencyHelper.updateCurrentLocation(newUser.currency!!)
            val it = Intent("immo.intent.action.LOCALIZE_ADS")
            LocalBroadcastManager.getInstance(context).sendBroadcast(it)
        }
    }


    /**
     * Save these users into the database.
     *
     * @param user the users to save.
     */
    fun saveUsers(vararg user: User) {
        val currentAnonymousUserId = 1
        val userQueries = ArrayList<Pair<User, User?>>(user.size)
        for (u in user) {
            // Users are matched by email and country, so both must be non-null or this throws; a
            // match keeps its stored id and is updated, otherwise the user is inserted.
            userQueries.add(Pair(u, database.findUserByEmailAndCountry(u.email!!,u.country!!)))
        }
        val queryResults = ArrayList<Pair<Long, Boolean>>(userQueries.size)
        for ((f, s) in userQueries) {
            val id = if (s != null) {
                f.setId(s.getId()!!)
                database.updateUser(f)
                Pair(s.getId()!!, f.hasAgent())
            } else {
                Pair(database.insertUser(f), f.hasAgent())
            }
            queryResults.add(id)
        }
        var searchAffectedRows = 0
        var adDetailAffectedRows = 0
        for (queryResult in queryResults) {
            val currentUserId = queryResult.first
            val hasNewAgent = queryResult.second

            // Remove the user's data if it isn't the anonymous user and has no agent id.
            if (currentUserId != currentAnonymousUserId.toLong() && !hasNewAgent) {

                // Clean other data of searches and ads.
                searchDao.prepareForUser(currentAnonymousUserId.toLong())
                searchAffectedRows += searchDao.deleteByUserId(currentUserId)
                // Ads of the anonymous user that this user also has are deleted too.
                val anonymousAds = adDetailDao.getByUserId(currentAnonymousUserId.toLong())
                // Shared ads are found by AdDetail equality, and only those with a non-null id are
                // deleted.
                val sharedAdIds = anonymousAds.intersect(adDetailDao.getByUserId(currentUserId).toSet()).mapNotNull { it.id }
                adDetailAffectedRows += adDetailDao.deleteByIds(sharedAdIds) + adDetailDao.deleteByUserId(currentUserId)
            }

            // Uploaded attachments are cleared only for a saved user whose stored row is marked
            // current.
            database.getUserById(currentUserId)?.let {
                if (it.is_current == true) {
                    database.removeUploadedAttachmentsForUser(currentUserId)
                }
            }
        }

        // Notify changes
        if (searchAffectedRows > 0) {
            contentResolver.notifyChange(ImmoContentProvider.searchUri)
        }
        if (adDetailAffectedRows > 0) {
            contentResolver.notifyChange(ImmoContentProvider.adUri)
        }
        // Users are notified whenever at least one user was passed in, even if nothing else
        // changed.
        if(queryResults.isNotEmpty()){
            contentResolver.notifyChange(ImmoContentProvider.userUri)
        }
    }

}
