package app.lifecycle2

import app.events.AdScreenEvent
import androidx.lifecycle.LifecycleObserver

/**
 * Makes, when first asked for, the observer that tracks the screen [target] each time the screen
 * is resumed (kind 28, as providers.ProviderLambda does).
 */
class ObserverProvider(private val target: Any?, private val kind: Int) : () -> LifecycleObserver {

    override fun invoke(): LifecycleObserver {
        check(kind == 28) { "Unknown observer $kind" }
        return ResumeObserver(target as AdScreenEvent)
    }
}
