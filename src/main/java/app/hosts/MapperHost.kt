package app.hosts

import app.transform.ListTransform

/**
 * Holds the [mapper] that turns a loaded list into what a screen shows.
 */
interface MapperHost {
    val mapper: ListTransform
}
