package contacts

import results.LoadResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The messaging service's list of the user's contacts with advertisers, page by page. */
interface ContactsApi {

    @GET("messaging/contacts.php")
    @Headers("X-Mockay-Call-Id: contacts")
    suspend fun getContacts(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<LoadResult>
}
