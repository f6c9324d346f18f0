/*
 * Sends navigation events from a ViewModel to a single collector through a conflated channel.
 */
package app.presentation

import androidx.lifecycle.ViewModel

import app.main.events.UiEvent

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * This ViewModel emits [UiEvent] routes through [routeFlow].
 */
abstract class RouteViewModel : ViewModel() {

    /**
     * CONFLATED keeps only the latest route not yet collected, so a second navigate call made
     * before collection replaces the first.
     */
    private val routeChannel = Channel<UiEvent>(Channel.CONFLATED)

    /**
     * receiveAsFlow hands each route to only one collector.
     */
    val routeFlow = routeChannel.receiveAsFlow()

    fun navigate(route: UiEvent) {
        routeChannel.trySend(route)
    }
}
