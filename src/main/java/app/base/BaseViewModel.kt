package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model that hands one-off events to its screen. Events posted while nothing collects are
 * kept until the screen collects [events] again; each event is delivered once.
 */
abstract class BaseViewModel : ViewModel() {

    private val eventChannel = Channel<Any>(Channel.BUFFERED)

    val events: Flow<Any> = eventChannel.receiveAsFlow()

    fun postEvent(event: Any) {
        viewModelScope.launch { eventChannel.send(event) }
    }
}
