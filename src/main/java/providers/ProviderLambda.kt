package providers

import app.events.AdScreenEvent
import app.lifecycle2.ResumeObserver

/**
 * Creates, when first asked for, what a screen observes: kind 28 the observer that tracks the
 * screen [target] each time the screen is resumed.
 */
class ProviderLambda(private val target: Any?, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        28 -> ResumeObserver(target as AdScreenEvent)
        else -> target
    }
}
