/*
 * Declares one suspending call that returns untyped items wrapped in a Retrofit Response, so
 * callers check the status themselves.
 */
package services

import retrofit2.Response
import net.brilelio.StringValue
import net.brilelio.UnsafeNonAsciiValues

interface ThirdPartyServicesApi {

    @UnsafeNonAsciiValues("X-Mockay-Call-Id: 3rd-party-services")
    @StringValue("b2c/v1/users/3rd-party-services")
    suspend fun getThirdPartyServices() : Response<List<Any>>
}
