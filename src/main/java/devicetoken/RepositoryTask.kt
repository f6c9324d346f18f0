package devicetoken

import Ij.ResultEmitter
import P2.WorkHelper
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.push.token.data.TokenDeleteError
import it.mivenia.android.push.token.data.TokenUpdateError
import app.common.util.NetworkUtils
import qj.getDeviceToken
import app.logging.AppLogger

/**
 * Functional interface for updating token.
 */
internal typealias UpdateTokenRepositoryTask = ResultEmitter<DeviceTokenResponse>

/**
 * Functional interface for deleting token.
 */
internal typealias DeleteTokenRepositoryTask = ResultEmitter<Unit>

////////////////////////////////////////////////////////////////
/// Task extensions
////////////////////////////////////////////////////////////////

/**
 * Provides the task to delete given token.
 *
 * @param token Token to delete.
 */
@Suppress("TooGenericExceptionCaught")
internal fun WorkHelper.deleteDeviceTokenRepositoryTask(token: String?): DeleteTokenRepositoryTask {
    return ResultEmitter { subscriber ->
        val deviceToken = token!!

        // CALLS NETWORK!
        val networkResult = run {
            // Execute and inspect result.
            val response = try {
                // Any Throwable from building or executing the call becomes an ErrorResult, so it
                // reaches the subscriber instead of escaping the emitter.
                api.service
                    .deleteDeviceToken(DeviceTokenRequest(deviceToken = deviceToken))
                    .execute()
            } catch (e: Throwable) {
                return@run ErrorResult(e)
            }

            // Only the HTTP status is checked here. The response body is not read on success.
            if (response.isSuccessful) {
                // SUCCESS
                SuccessResult(Unit)
            } else {
                // ERROR
                val errorBody = NetworkUtils.parseErrorBody(response)?.message.orEmpty()
                ErrorResult(TokenDeleteError(errorBody))
            }
        }

        // Dispatch result action.
        when (networkResult) {
            is SuccessResult -> subscriber.dispatchSuccess(Unit)
            is ErrorResult -> subscriber.dispatchError(networkResult.exception)
        }
    }
}

/**
 * Provides the task to update the current saved token with the new one provided by Firebase.
 *
 * @param token New token.
 */
@Suppress("TooGenericExceptionCaught")
internal fun WorkHelper.updateDeviceTokenRepositoryTask(token: String?): UpdateTokenRepositoryTask {
    return ResultEmitter { subscriber ->
        // Ensure we have a valid token.
        if (token.isNullOrEmpty()) {
            AppLogger.warn("TokenRepository", "No fcm token found")
            // A null or empty token fails before anything is stored or sent.
            subscriber.dispatchError(Exception("No fcm token found"))
            return@ResultEmitter
        }

        // Check for changes, on equality we won't perform any API call.
        val previousToken = deps.context.getDeviceToken()
        // An unchanged token ends the task before storing or calling the network, and nothing is
        // dispatched.
        if (token == previousToken) return@ResultEmitter

        // Store token and make call.
        deps.storeToken(token)

        // CALLS NETWORK!
        val networkResult = run {
            // Execute and inspect result.
            val response = try {
                api.service.sendDeviceToken(DeviceTokenRequest(token)).execute()
            } catch (e: Throwable) {
                return@run ErrorResult(e)
            }

            val body = response.body()
            // A successful status with a null body still counts as an error, because success needs
            // the response data.
            if (response.isSuccessful && body != null) {
                SuccessResult(body)
            } else {
                val errorBody = NetworkUtils.parseErrorBody(response)?.message.orEmpty()
                // On any error the stored token is reset to an empty string below. The next update
                // with the same non-empty token then passes the equality check and retries.
                ErrorResult(TokenUpdateError(errorBody))
            }
        }

        // Dispatch result action.
        when (networkResult) {
            is SuccessResult -> subscriber.dispatchSuccess(networkResult.data as DeviceTokenResponse)
            is ErrorResult -> {
                // Clear the stored token.
                deps.storeToken("")
                // Dispatch error on callback.
                subscriber.dispatchError(networkResult.exception)
            }
        }
    }
}

////////////////////////////////////////////////////////////////
/// Tasks of the ads repository
////////////////////////////////////////////////////////////////

/**
 * A task of the ads repository run for each subscriber it is given, picked by [kind]: 2 lists the
 * ads of the current user stored on the device that [query] names by their comma separated "aid",
 * or all of them when it names none.
 */
class RepositoryTask(
    private val query: LinkedHashMap<String, Any>,
    private val dataSource: ad.AdRepository2,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(subscriber: Any?): Any? {
        check(kind == 2) { "Unknown repository task $kind" }
        @Suppress("UNCHECKED_CAST")
        val emitter = subscriber as rx.Subscriber<Any?>
        try {
            val user = dataSource.scheduler.getCurrentUser() ?: throw Exception("User not found")
            val dao = dataSource.apiService.adDetailDao
            val adIds = query["aid"]?.toString()?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            emitter.onNext(if (adIds.isNullOrEmpty()) dao.findByUserId(user.getId()!!) else dao.findByAdIds(adIds, user.getId()!!))
            emitter.onCompleted()
        } catch (e: Exception) {
            emitter.onError(e)
        }
        return Unit
    }
}
