/*
 * Wraps a two-item callback so it runs only when the flag given at construction is true.
 */
package picker

import choice.ChoiceItem

internal class ConditionalItemCallback(
    private val enabled: Boolean,
    private val callback: (ChoiceItem, ChoiceItem) -> Unit
) : (ChoiceItem, ChoiceItem) -> Unit {
    override fun invoke(item0: ChoiceItem, item1: ChoiceItem) {
        if (enabled) {
            callback(item0, item1)
        }
    }
}
