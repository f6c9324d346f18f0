/*
 * Declares the Retrofit endpoints for registration, login, token refresh, logout, profile,
 * password recovery and device-token registration or removal. Every method sends an
 * X-Mockay-Call-Id header that names the call. All of them except recoverPassword return a Call,
 * which the caller must execute or enqueue. recoverPassword is a suspend function that returns the
 * Response directly.
 */
package app.auth.api

import devicetoken.DeviceTokenRequest
import devicetoken.DeviceTokenResponse
import app.auth.model.AuthResponse
import app.auth.model.EmailLoginRequest
import app.auth.model.RecoverPasswordRequest
import app.auth.model.RefreshTokenRequest
import app.auth.model.RegistrationRequest
import app.auth.model.SocialLoginRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import kotlin.Unit

interface AuthApi {

  @POST("auth/v1/registration")
  @Headers("X-Mockay-Call-Id: register")
  fun register(@Body authRegistrationRequest: RegistrationRequest): Call<AuthResponse>

  @POST("auth/v1/login")
  @Headers("X-Mockay-Call-Id: login")
  fun login(@Body emailLoginRequest: EmailLoginRequest): Call<AuthResponse>

  /**
   * login, socialLogin and refreshToken all post to the same path, so only the body type and the
   * call-id header tell them apart.
   */
  @POST("auth/v1/login")
  @Headers("X-Mockay-Call-Id: socialLogin")
  fun socialLogin(@Body socialLoginRequest: SocialLoginRequest): Call<AuthResponse>

  @POST("auth/v1/login")
  @Headers("X-Mockay-Call-Id: refreshToken")
  fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): Call<AuthResponse>

  @GET("auth/v1/logout")
  @Headers("X-Mockay-Call-Id: logout")
  fun logout(): Call<Unit>

  @GET("auth/v1/profile")
  @Headers("X-Mockay-Call-Id: profile")
  fun profile(): Call<AuthResponse>

  @POST("auth/v1/password-recovery")
  @Headers("X-Mockay-Call-Id: recoverPassword")
  suspend fun recoverPassword(@Body params: RecoverPasswordRequest): Response<Unit>

  @POST("auth/v1/device-token")
  @Headers("X-Mockay-Call-Id: sendDeviceToken")
  fun sendDeviceToken(@Body deviceTokenRequest: DeviceTokenRequest): Call<DeviceTokenResponse>

  @HTTP(path = "auth/v1/device-token", method = "DELETE", hasBody = true)
  @Headers("X-Mockay-Call-Id: deleteDeviceToken")
  fun deleteDeviceToken(@Body deviceTokenRequest: DeviceTokenRequest): Call<Unit>

}
