package adapter

import items.ItemCallbacks

/** An adapter of a list whose taps go to [listener]. */
interface ItemsAdapter {
    val listener: ItemCallbacks?
}
