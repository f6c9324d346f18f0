package app.providers

import app.transform.ListTransform

/**
 * Provides the [mapper] that turns a loaded list into what a screen shows.
 */
interface MapperProvider {
    val mapper: ListTransform
}
