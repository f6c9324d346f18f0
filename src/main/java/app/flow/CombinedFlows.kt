package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import messaging.thread.BlockBannerState
import messaging.thread.ClickListener

/**
 * Whether a message thread's action is possible, from the latest values of [flows] (combined once
 * each has a value):
 * - kind 1, sending: the thread's banner state and the attachments: the thread takes messages (no
 *   block) and files are attached;
 * - kind 2, keeping a draft: the draft text and the attachments: there is text or a file.
 */
class CombinedFlows(private val flows: Array<out Flow<*>>, private val kind: Int) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine(flows.asList()) { values ->
            when (kind) {
                1 -> {
                    val banner = values[0]
                    val open = banner == BlockBannerState.None || banner == BlockBannerState.Default
                    open && ((values[1] as? ClickListener.VisibleAttachments)?.attachments?.isNotEmpty() == true)
                }
                2 -> (values[0] as String).isNotBlank() || (values[1] as Map<*, *>).isNotEmpty()
                else -> throw IllegalArgumentException("No combination of kind $kind")
            }
        }.collect(collector)
    }
}
