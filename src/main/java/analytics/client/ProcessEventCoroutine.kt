/*
 * Suspend block that runs one event through the owner's timeline. It fills identity from the
 * store, applies the Before and then the Enrichment plugins, and lets the optional callback
 * replace the event. The result then goes to the Destination and After plugins.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.client

import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.UserInfo
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import logging.log
import plugins.PluginType
import store.SenderClient

class ProcessEventCoroutine (val analytics: BaseEvent, val owner: Analytics, val callback: ((BaseEvent?) -> (Any?))?) : suspend (CoroutineScope) -> Any? {
	override suspend fun invoke (scope: CoroutineScope): Any? {
		val sender = owner.store as SenderClient
		// Fills the event from the sender's user info before any plugin sees it: the anonymous id,
		// and the user id when the event has none.
		val userInfo = (sender as sovran.kotlin.Store).currentState(UserInfo::class)
		if (userInfo != null) {
			analytics.anonymousId = userInfo.anonymousId
			if (analytics.userId.isBlank()) analytics.userId = userInfo.userId ?: ""
		}
		owner.log("processing event on " + Thread.currentThread().name)
		val timeline = owner.timeline
		val before = timeline.applyPlugins(PluginType.Before, analytics)
		val enriched = timeline.applyPlugins(PluginType.Enrichment, before)
		// The callback's return value goes on in place of the enriched event; it must be a
		// BaseEvent or null, or the cast on the next line throws ClassCastException.
		val processed = if (callback != null) callback.invoke(enriched) else enriched
		timeline.applyPlugins(PluginType.Destination, processed as BaseEvent?)
		timeline.applyPlugins(PluginType.After, processed)
		return Unit
	}
}
