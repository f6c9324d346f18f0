package common

/**
 * One of the slots that a SlotProvider hands out by index.
 */
interface Slot
