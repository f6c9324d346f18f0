package client

import app.auth.api.AuthApi
import app.tracking.TrackingDelegate
import com.google.android.gms.internal.measurement.I1_2
import retrofit2.HttpException
import java.util.concurrent.Callable

/**
 * Ends the user's session on the server: [repository] holds the auth service (its target, as for
 * the email login of app.log.ProfileHelper). A refused call throws an HttpException.
 */
class ApiClient(private val repository: TrackingDelegate) : Callable<Any?> {

    override fun call(): Any? {
        val api = (repository.target as I1_2).b as AuthApi
        val response = api.logout().execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return Unit
    }
}
