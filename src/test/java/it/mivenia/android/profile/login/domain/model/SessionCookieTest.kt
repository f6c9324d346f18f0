/*
 * Checks, through a Gson instance with SessionCookie's own type adapter, that a one-member JSON
 * object reads into a cookie, renders as name=value and writes back unchanged, and that a second
 * member makes the read fail.
 */
package it.mivenia.android.profile.login.domain.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The session cookie that the login hands back, as a one-member object. */
class SessionCookieTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(SessionCookie::class.java, SessionCookie.GsonTypeAdapter())
        .create()

    @Test
    fun roundTripsAndRendersTheCookie() {
        // The key, sid, becomes the cookie's first part and abc123 its second, as the equality
        // check below requires.
        val cookie = gson.fromJson("""{"sid":"abc123"}""", SessionCookie::class.java)
        assertEquals(SessionCookie("sid", "abc123"), cookie)
        assertEquals("sid=abc123", cookie.toCookieString())
        assertEquals("""{"sid":"abc123"}""", gson.toJson(cookie))
    }

    @Test
    fun rejectsASecondMember() {
        assertThrows(JsonSyntaxException::class.java) {
            gson.fromJson("""{"sid":"abc","other":"x"}""", SessionCookie::class.java)
        }
    }
}
