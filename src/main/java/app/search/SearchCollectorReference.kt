/*
 * One suspend callback serves three collectors. Index 0 refreshes a search list adapter. Index 1
 * restarts an analytics pipeline on each system state. Any other index records the startup state
 * and replays queued events.
 */
package app.search

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import core.SystemState
import entity.SavedSearchEntity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import logging.log
import pipeline.UploadEventsLambda
import pipeline.WriteEventsLambda
import pipeline.coroutineConfig
import plugins.StartupQueue
import plugins.UploadDestination

/**
 * Collector target shared by several flows; [index] selects which receiver handles the value.
 */
internal class SearchCollectorReference(
    private val index: Int,
    private val receiver: Any,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (index) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<SavedSearchEntity>
                val adapter: SearchListAdapter = receiver as SearchListAdapter
                val items = adapter.items
                // The diff must run before items is cleared, since the callback is given the
                // adapter's own list as the old side.
                val result = DiffUtil.calculateDiff(SearchDiffCallback(items, list))
                items.clear()
                items.addAll(list)
                result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            }
            1 -> {
                // This is only a type check: the state's fields are not read in this branch, which
                // acts whenever a pipeline exists and is not running.
                value as SystemState
                val destination: UploadDestination = receiver as UploadDestination
                val pipeline = destination.pipeline
                if (pipeline != null && !pipeline.running) {
                    // The pipeline is marked running first, so later states skip the restart.
                    pipeline.setRunning(true)
                    // Closed channels cannot be reused, so fresh ones are created before restarting
                    if (pipeline.writeChannel.isClosedForSend || pipeline.writeChannel.isClosedForReceive) {
                        pipeline.writeChannel = Channel(Channel.UNLIMITED)
                        pipeline.uploadChannel = Channel(Channel.UNLIMITED)
                    }
                    val analytics = pipeline.analytics
                    // Flush policies are scheduled before the write and upload loops start, each
                    // loop on its own dispatcher from the coroutine config.
                    for (policy in pipeline.flushPolicies) {
                        policy.schedule(analytics)
                    }
                    val config = analytics.coroutineConfig
                    config.scope.launch(config.writeDispatcher, block = WriteEventsLambda(pipeline, null))
                    analytics.coroutineConfig.scope.launch(
                        analytics.coroutineConfig.uploadDispatcher,
                        block = UploadEventsLambda(pipeline, null),
                    )
                }
            }
            else -> {
                val state = value as SystemState
                val startupQueue: StartupQueue = receiver as StartupQueue
                startupQueue.analytics.log("Analytics starting = " + state.running)
                val started = startupQueue.started
                // A state that is not running only clears the flag, and queued events stay where
                // they are.
                started.set(state.running)
                if (started.get()) {
                    // Replay the events that arrived before startup finished
                    while (true) {
                        val queuedEvents = startupQueue.queuedEvents
                        if (queuedEvents.isEmpty()) {
                            break
                        }
                        val event = queuedEvents.poll()
                        if (event != null) {
                            startupQueue.analytics.process(event, null)
                        }
                    }
                }
            }
        }
    }
}
