package app.account

import kotlinx.coroutines.flow.MutableStateFlow

/** Keeps the last error of a use case in [state], where its screen reads it; null for none. */
class ErrorStateHolder(private val state: MutableStateFlow<Throwable?>) {

    fun setError(error: Throwable?) {
        state.value = error
    }
}
