package loading

import app.common.util.NetworkUtils
import contacts.ContactsApi
import io.sentry.internal.debugmeta.c_2
import kotlinx.coroutines.CoroutineScope
import results.LoadResult
import kotlin.coroutines.Continuation

/**
 * Loads the page of [limit] contacts from [offset] through the contacts service that [owner] holds
 * (its `a`); a failed response throws, as [NetworkUtils.getBodyOrThrow] does.
 */
class LoadBlock(
    private val owner: c_2,
    private val offset: Int,
    private val limit: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> LoadResult {

    override suspend fun invoke(scope: CoroutineScope): LoadResult =
        NetworkUtils.getBodyOrThrow((owner.a as ContactsApi).getContacts(offset, limit))
}
