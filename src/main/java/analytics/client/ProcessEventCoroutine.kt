package analytics.client

import com.segment.analytics.kotlin.core.a_2
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import plugins.PluginType
import store.SenderClient

/**
 * Plugins run in a fixed order: Before, Enrichment, the optional callback, Destination, then
 * After. The callback's result replaces the event for the last two stages.
 */
class ProcessEventCoroutine (val analytics: a_2, val owner: Analytics, val callback: ((a_2?) -> (Any?))?) : suspend (CoroutineScope) -> Any? {
	override suspend fun invoke (scope: CoroutineScope): Any? {
		val sender = owner.runtime.client as SenderClient
		// Hands the sender to the event before any plugin sees it.
		analytics.a(sender)
		Logger.log(owner, "processing event on " + Thread.currentThread().name)
		val timeline = owner.timeline()
		val before = timeline.applyPlugins(PluginType.Before, analytics)
		val enriched = timeline.applyPlugins(PluginType.Enrichment, before)
		val processed = if (callback != null) callback.invoke(enriched) else enriched
		timeline.applyPlugins(PluginType.Destination, processed as a_2?)
		timeline.applyPlugins(PluginType.After, processed)
		return Unit
	}
}
