package collectors

import kotlinx.coroutines.flow.FlowCollector

/** The collector a flow operator hands its values on to. */
typealias DownstreamCollector = FlowCollector<Any?>
