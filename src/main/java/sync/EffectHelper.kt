package sync

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.RememberObserver

/** Runs the effects of compiled composables. */
object EffectHelper {

    /**
     * Runs [effect] when it enters the composition, again each time [key] changes, and undoes it
     * when it leaves, as DisposableEffect does.
     */
    fun register(key: Any?, effect: (DisposableEffectScope) -> DisposableEffectResult, composer: Composer) {
        val changed = composer.changed(key)
        val current = composer.rememberedValue()
        if (changed || current === Composer.Empty) {
            composer.updateRememberedValue(Effect(effect))
        }
    }

    private class Effect(private val effect: (DisposableEffectScope) -> DisposableEffectResult) : RememberObserver {
        private var result: DisposableEffectResult? = null

        override fun onRemembered() {
            result = effect(DisposableEffectScope())
        }

        override fun onForgotten() {
            result?.dispose()
            result = null
        }

        /** The effect never ran: there is nothing to undo. */
        override fun onAbandoned() {
            result = null
        }
    }
}
