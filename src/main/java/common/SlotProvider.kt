package common

/**
 * Hands out the slot at an index.
 */
interface SlotProvider {
    fun get(index: Int): Slot
}
