// Stands in for a Compose item whose events a callback handles.
package items

/** An event of an item. */
interface ItemEvent

interface ItemHolder {
    val onEvent: (ItemEvent) -> Unit
}
