package app.search.state

import common.CollectionUtils
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The core data of a search as the searches' sync reads and sends it, and back: the search's own
 * fields beside its filters (status, server id, name, version, times in seconds, flags as "1" or
 * "0"), and the fields that a synced search's filters carry.
 */
@RunWith(RobolectricTestRunner::class)
class QueryStringBuilderTest {

    @Test
    fun coreDataHoldsTheSearchBesideItsFilters() {
        val search = Search().apply {
            filters = mapOf("contratto" to "V")
            status = 4
            remote_id = "S_01_7"
            name = "Athens homes"
            version = "1"
            lastmodification_timestamp = 1_700_000_000
            lastview_timestamp = Date(1_700_000_123_456)
            lastInteractionPushTimestamp = 1_700_000_200_000
            isPushEnabled = true
            isEmailEnabled = false
        }

        val core = QueryStringBuilder.fromSearch(search)

        assertEquals("V", core["contratto"])
        assertEquals(4, core["search_status"])
        assertEquals("S_01_7", core["remote_id"])
        assertEquals("Athens homes", core["search_name"])
        assertEquals("1", core["search_version"])
        assertEquals(1_700_000_000, core["lastmodification_timestamp"])
        assertEquals(1_700_000_123L, core["lastview_timestamp"])
        assertEquals(1_700_000_200L, core["lastInteractionPushTime"])
        assertEquals("1", core["flagPushNotification"])
        assertEquals("0", core["flagEmailNotification"])
        // What the search doesn't hold is left out, so it can't hide a filter of the same name.
        assertFalse(core.containsKey("lastReceivedPushTime"))
        assertFalse(core.containsKey("flagActiveSearchEnabled"))
        // The filters alone stay as they were, for the screens that load the search.
        assertEquals(mapOf("contratto" to "V"), QueryStringBuilder.build(search))
    }

    @Test
    fun syncedFiltersGiveTheSearchItsFields() {
        val user = User().apply { setId(3L) }
        val filters = mapOf(
            "_coredata" to mapOf("search_name" to "From the server", "remote_id" to "R_01_9", "lastmodification_timestamp" to "1700000000", "creation_timestamp" to "1699999999"),
            "search_version" to "1",
            "contratto" to "A",
        )

        val search = QueryStringBuilder.fromFilters(filters, null, user)!!

        assertEquals("From the server", search.name)
        assertEquals("R_01_9", search.remote_id)
        assertEquals("1", search.version)
        assertEquals(1_700_000_000, search.lastmodification_timestamp)
        assertEquals(1_699_999_999_000L, search.creation_timestamp!!.time)
        // A name given wins over the server's.
        assertEquals("Mine", QueryStringBuilder.fromFilters(filters, "Mine", user)!!.name)
        assertNull(QueryStringBuilder.fromFilters(filters, null, null))
    }

    @Test
    fun onlyASuccessfulResultIsValid() {
        assertTrue(CollectionUtils.isValid(mapOf("success" to "1", "add_queue" to emptyMap<String, Any>())))
        assertFalse(CollectionUtils.isValid(mapOf("success" to "0")))
        assertFalse(CollectionUtils.isValid(mapOf("filters" to emptyMap<String, Any>())))
        assertFalse(CollectionUtils.isValid(null))
    }
}
