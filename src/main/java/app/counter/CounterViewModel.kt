package app.counter

import app.environment.AppConfig

/**
 * A screen that shows a counter when the [features] allow it.
 */
interface CounterViewModel {
    val features: AppConfig
}
