/*
 * Composes one row of a picker list. index comes from p2, the composer from p3 and the change
 * flags from p4. The label is items[index], which must be a String. The row is marked selected
 * when index equals selectedIndex. Its width comes from PickerComponents.itemWidth. The click
 * handler is a remembered PickerIndexedCallback of kind 0, which calls onItemClick with this
 * index.
 */
package picker

import app.components.PickerComponents
import sync.Composer
import app.compose.ComposerEmpty
import app.compose.ValueState
import app.util3.EmptyModifier

class PickerItemsContent(
    private val selectedIndex: Int,
    private val widthState: ValueState,
    private val items: List<*>,
    private val onItemClick: Function1<*, *>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        var changed = (p4 as Number).toInt()
        // Marks whether the index differs from the previous composition.
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // Skips only when the masked flags equal 144 and the composer allows skipping. For
        // example, an unchanged index sets the 16 bit and can skip; a changed index sets 32
        // instead, which the 0x91 mask drops, so the row recomposes.
        if (changed and 0x91 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val label = items[index] as String
            val selected = selectedIndex == index
            composer.startReplaceableGroup(439823115)
            val callback = onItemClick
            // The handler is rebuilt when the onItemClick instance changes or the index is flagged
            // as changed (bits 0x70 equal 32). Otherwise the stored callback is reused.
            val invalid = composer.changedInstance(callback) or (changed and 0x70 == 32)
            var remembered = composer.rememberedValue()
            // ComposerEmpty.VALUE marks a slot that has nothing stored yet, as on the first
            // composition.
            if (invalid || remembered === ComposerEmpty.VALUE) {
                remembered = PickerIndexedCallback(index, 0, callback)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<*>
            composer.endReplaceableGroup()
            PickerComponents.pickerItem(
                label,
                selected,
                onClick,
                androidx.compose.foundation.layout.a_2.c(EmptyModifier, PickerComponents.itemWidth(widthState)),
                composer,
                0
            )
        }
        return Unit
    }
}
