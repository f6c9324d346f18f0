/*
 * Checks that the kotlinx serializer and the Gson adapter factory map a thread status to and from
 * JSON in the same way. A status is read either as a bare string or as an object with a type and a
 * reason. It is written as a bare string for active, and as an object for blocked with a reason.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.GsonBuilder
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A thread's status comes as a bare type or as an object with a reason; both libraries agree. */
class MessageThreadStatusSerializerTest {

    /**
     * Registering the factory routes both fromJson and toJson for MessageThreadStatus through it.
     */
    private val gson = GsonBuilder().registerTypeAdapterFactory(MessageThreadStatusAdapterFactory()).create()

    @Test
    fun readsBothForms() {
        // The wire name "fraud" maps to USER_BLOCKED_FRAUD, so wire names and enum names differ.
        val blocked = MessageThreadStatus(MessageThreadStatusType.USER_BLOCKED_FRAUD, "spam")
        assertEquals(
            MessageThreadStatus(MessageThreadStatusType.BLOCKED),
            Json.decodeFromString(MessageThreadStatusSerializer, "\"blocked\"")
        )
        assertEquals(blocked, Json.decodeFromString(MessageThreadStatusSerializer, """{"type":"fraud","reason":"spam"}"""))
        assertEquals(blocked, gson.fromJson("""{"type":"fraud","reason":"spam"}""", MessageThreadStatus::class.java))
        assertEquals(
            MessageThreadStatus(MessageThreadStatusType.PHONE_ONLY),
            gson.fromJson("\"phone-only\"", MessageThreadStatus::class.java)
        )
    }

    @Test
    fun writesOnlyActiveBare() {
        val active = MessageThreadStatus(MessageThreadStatusType.ACTIVE)
        val blocked = MessageThreadStatus(MessageThreadStatusType.BLOCKED, "other")
        assertEquals("\"active\"", Json.encodeToString(MessageThreadStatusSerializer, active))
        assertEquals("\"active\"", gson.toJson(active, MessageThreadStatus::class.java))
        assertEquals("""{"type":"blocked","reason":"other"}""", Json.encodeToString(MessageThreadStatusSerializer, blocked))
        assertEquals("""{"type":"blocked","reason":"other"}""", gson.toJson(blocked, MessageThreadStatus::class.java))
    }

    @Test
    fun rejectsANumber() {
        // A bare number is neither form, and decoding it ends in a NullPointerException rather
        // than a serialization error.
        assertThrows(NullPointerException::class.java) {
            Json.decodeFromString(MessageThreadStatusSerializer, "3")
        }
    }
}
