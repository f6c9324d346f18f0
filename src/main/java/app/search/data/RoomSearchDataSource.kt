package app.search.data

import android.content.ContentResolver
import app.login.UserProvider
import com.google.gson.Gson
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import search.SearchDao
import searchstore.SearchStore

/**
 * The searches stored on the device, in the app's database. Writes that change what the lists of
 * searches show are told to the observers of the searches' content URI.
 */
class RoomSearchDataSource(
    @JvmField val searchDao: SearchDao,
    @JvmField val userProvider: UserProvider,
    private val contentResolver: ContentResolver,
    @JvmField val gson: Gson,
) : SearchStore {

    fun getSearchById(id: Long): Search? = searchDao.getSearchById(id)

    /** The search of [user] whose filters hash to [hashFilter], with status [version]; none without a user id. */
    override fun findByHash(user: User, hashFilter: String, version: Int): Search? {
        val userId = user.getId() ?: return null
        return searchDao.getSearchByHash(userId, hashFilter, version)
    }

    /** The search of [user] with [remoteId], whatever the prefix the id is stored with. */
    fun getSearchByRemoteId(user: User?, remoteId: String?): Search? {
        val userId = user?.getId() ?: return null
        return remoteId?.let { searchDao.getSearchByRemoteId(userId, it) }
    }

    /** The JSON converter of the searches' filters column, as the rows are stored with it: [gson]. */
    val converters: Gson
        get() = gson

    /**
     * The searches of [user] that have no changes on the device, only those below [version] when
     * one is given; none without a user id.
     */
    fun getSearchesToUpdate(user: User, version: String?): ArrayList<Search> {
        val userId = user.getId() ?: return ArrayList()
        return ArrayList(searchDao.getSearchesWithoutLocalChanges(userId, version))
    }

    /** The searches of [user] whose remote id is one of [remoteIds]; none without a user id. */
    fun getSearchesByRemoteIds(user: User, remoteIds: List<String>): List<Search> {
        val userId = user.getId() ?: return emptyList()
        return searchDao.getSearchesByRemoteIds(userId, remoteIds)
    }

    /** Flags the search with [id] as changed on the device or not; the number of rows changed. */
    fun setLocalChanges(id: Long, hasLocalChanges: Boolean): Int {
        val count = searchDao.setLocalChanges(id, hasLocalChanges)
        notifySearchesChanged()
        return count
    }

    /** How many searches of the current user have [status]; none without a current user. */
    fun countSearchesWithStatus(status: Int): Int {
        val userId = userProvider.currentUser?.getId() ?: return 0
        return searchDao.countSearchesWithStatus(userId, status)
    }

    /** How many searches of the user [userId] are active searches. */
    fun countActiveSearches(userId: Long): Int = searchDao.countActiveSearches(userId)

    /** How many searches of the user [userId] send immediate alerts. */
    fun countImmediatePushSearches(userId: Long): Int = searchDao.countImmediatePushSearches(userId)

    /** A page of the current user's searches with [status] (see SearchDao.getSearchesByStatus); none without a user. */
    fun getSearchesWithStatus(status: Int, limit: Int, offset: Int): List<Search> {
        val userId = userProvider.currentUser?.getId() ?: return emptyList()
        return searchDao.getSearchesByStatus(userId, status, limit, offset)
    }

    /** Deletes the current user's searches with [status]; the number of rows deleted. */
    fun deleteSearchesWithStatus(status: Int): Int {
        val userId = userProvider.currentUser?.getId() ?: return 0
        val count = searchDao.deleteByStatus(userId, status)
        notifySearchesChanged()
        return count
    }

    /** Stores [search] as a new row, its id set to the row's; [notify] tells the observers. */
    fun saveSearch(search: Search, notify: Boolean): Search {
        search._id = searchDao.insert(search)
        if (notify) {
            notifySearchesChanged()
        }
        return search
    }

    /** Writes [search] over its row; the number of rows changed. */
    fun updateSearch(search: Search): Int {
        val count = searchDao.updateDb(search)
        notifySearchesChanged()
        return count
    }

    private fun notifySearchesChanged() {
        contentResolver.notifyChange(ImmoContentProvider.searchUri, null)
    }
}
