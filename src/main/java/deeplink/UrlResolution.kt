package deeplink

import app.repository.createRepository
import app.util5.ObjectHolder
import it.mivenia.android.domain.DomainResultOf
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import remote.RemoteDataSource
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * The deep link's resolver role of [ObjectHolder] (first the opened link, second the listings'
 * remote data source, third the dispatcher of its network work): resolves the link on the server
 * with the app's URL resolver, following a redirect once, into the map that [resolveDeeplink]
 * reads ("type", "filters", "webservices_query", "thread", "url"). Any failure is an ErrorResult, a
 * network failure with its IOException.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun ObjectHolder.resolve(): DomainResultOf<Map<String, Any?>> =
    withContext(third as CoroutineContext) {
        try {
            val resolver = (second as RemoteDataSource).contextHolder.context.createRepository()
            val resolved = resolver.resolve(first as String, true).toBlocking().single()
            SuccessResult(resolved as Map<String, Any?>)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The blocking read wraps a checked failure (a network IOException) in a
            // RuntimeException; the deep link tells network failures apart by their own type.
            val cause = e.cause
            ErrorResult(if (e.javaClass == RuntimeException::class.java && cause is IOException) cause else e)
        }
    }
