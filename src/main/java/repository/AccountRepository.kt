package repository

import app.auth.api.AuthApi
import app.auth.model.AuthResponse
import app.tracking.TrackingDelegate
import com.google.android.gms.internal.measurement.I1_2
import registration.RegistrationRequest
import retrofit2.HttpException
import rx.Single

/**
 * Registers the user of [request] with the auth service that this account repository holds (its
 * target, as for the email login of app.log.ProfileHelper); a refused call fails the Single.
 */
fun TrackingDelegate.register(request: RegistrationRequest): Single<AuthResponse> = Single.fromCallable {
    val api = (target as I1_2).b as AuthApi
    val response = api.register(request.body).execute()
    val body = response.body()
    if (!response.isSuccessful || body == null) {
        throw HttpException(response)
    }
    body
}
