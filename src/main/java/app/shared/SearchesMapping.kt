package app.shared

import app.transform.ListTransform

/**
 * Holds the [mapper] that turns the stored searches into what a screen lists.
 */
interface SearchesMapping {
    val mapper: ListTransform
}
