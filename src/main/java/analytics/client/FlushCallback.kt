/*
 * Callback that casts its argument to EnrichmentPlugin2; FLUSH (kind 0) also flushes it when it is
 * an EnrichmentPlugin, while NOOP only does the casts.
 */
package analytics.client

import plugins.EnrichmentPlugin
import plugins.EnrichmentPlugin2

class FlushCallback(val kind: Int) : (Any?) -> Any? {
	override fun invoke (p1: Any?): Any? =
		when (kind) {
			0 -> {
				p1 as EnrichmentPlugin2
				(p1 as? EnrichmentPlugin)?.flush()
				Unit
			}
			else -> {
				p1 as EnrichmentPlugin2
				p1 as? EnrichmentPlugin
				Unit
			}
		}

	companion object {
		@JvmField
		val FLUSH = FlushCallback(0)
		@JvmField
		val NOOP = FlushCallback(1)
	}
}
