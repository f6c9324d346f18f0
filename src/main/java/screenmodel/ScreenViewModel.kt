package screenmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import screeneffect.ScreenEffect
import user.tracking.AnalyticsApi

/**
 * A promotional screen: its buttons are tracked with [repository] and lead to the [effects] that
 * the screen shows.
 */
class ScreenViewModel(val repository: AnalyticsApi) : ViewModel() {

    /** Whether the screen was just shown and the user has not acted on it yet. */
    var isFirstLoad: Boolean = true
        private set

    val effects: MutableSharedFlow<ScreenEffect> = createEventFlow()

    fun sendEffect(effect: ScreenEffect) {
        isFirstLoad = false
        viewModelScope.launch { effects.emit(effect) }
    }
}
