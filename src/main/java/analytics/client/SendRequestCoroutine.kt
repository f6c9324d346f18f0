/*
 * Suspend block that dispatches a Request to the analytics store under Reflect, with label as its
 * name and the JSON object owner as its payload, then returns Unit.
 */
package analytics.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import store.SenderClient

class SendRequestCoroutine (val analytics: Analytics, val label: String, val owner: JsonObject) : suspend (CoroutineScope) -> Any? {
	override suspend fun invoke (scope: CoroutineScope): Any? {
		val sender = analytics.store as SenderClient
		sender.dispatch(Request().apply {
			this.name = label
			this.payload = owner
		}, Reflect::class)
		return Unit
	}
}
