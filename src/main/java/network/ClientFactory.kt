package network

import app.picker.SearchSyncSession
import app.search.data.RoomSearchDataSource
import app.startup.EmojiCompatLoader
import it.mivenia.android.model.entity.User

/**
 * Opens a session that converts the web service's searches for the user that [user] gives when the
 * session opens (the signed-in user then); each client must be closed after use.
 */
class ClientFactory(
    private val loader: EmojiCompatLoader,
    private val user: () -> User,
    private val settings: RoomSearchDataSource
) {

    fun createClient(): SearchSyncSession = SearchSyncSession(loader, user(), settings)
}
