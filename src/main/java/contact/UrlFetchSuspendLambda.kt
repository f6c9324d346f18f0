/*
 * Suspends until the resolver in the holder's second slot resolves the URL in its first slot.
 */
package contact

import coroutines.await
import app.net.transform.UrlResolver
import app.util5.ObjectHolder

private suspend fun UrlFetchSuspendLambda(
    task: ObjectHolder,
): Any? = (task.second as UrlResolver).resolve(task.first as String, true).await()
