/*
 * Composes the picker sheet body. It pads the content by the inner padding, fills it with the
 * theme's background colour, and passes the first picker's items, a selection callback and the
 * dismiss callback to ListingHelper.ItemSelectionSheet. The selection callback is a
 * ConditionalItemCallback remembered by the composer. It is rebuilt only when enabled or
 * onItemSelected changes, or when nothing is remembered yet, so selections are ignored while the
 * picker is disabled.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package picker

import choice.ChoiceItem
import graphics.BoxedColor
import graphics.Shapes
import app.device.ListingHelper
import modifier.EmptyModifier
import padding.PaddingValues
import app.search.proximity.ColorScheme
import sync.Composer
import sync.ComposerConstants
import ui.theme.ShapeLocals
import ui.theme.ThemeColors

internal class PickerContent(
    private val state: PickerUiState,
    private val enabled: Boolean,
    private val onItemSelected: (ChoiceItem, ChoiceItem) -> Unit,
    private val onDismiss: (ChoiceItem, ChoiceItem) -> Unit,
    private val firstPicker: ColorScheme,
    private val secondPicker: ColorScheme,
    private val title: String
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(innerPadding: PaddingValues, composer: Composer, changed: Int) {
        // When the caller passed no change bits for innerPadding (changed and 6 is 0), they are
        // filled in: 4 if the composer sees the padding as changed, 2 if not.
        val finalChanged = if ((changed and 6) == 0) {
            changed or if (composer.changed(innerPadding)) 4 else 2
        } else changed
        // Skipping needs the masked bits to equal 18. For example, changed 0 with unchanged
        // padding gives 2, and 2 and 19 is 2, so the body still runs.
        if ((finalChanged and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val list = state.firstPickerState.items

        // Apply the inner padding
        val modifier = androidx.compose.foundation.layout.a_2.f(EmptyModifier, innerPadding)
            .then(androidx.compose.foundation.layout.a_2.c)

        composer.startReplaceGroup(-609640695)
        val colors = composer.consume(ShapeLocals.LocalShapes) as ThemeColors
        composer.endReplaceGroup()

        // Draw the theme's background colour behind the content
        val containerModifier = androidx.compose.foundation.a_2.a(
            modifier,
            (colors.backgroundColor.value as BoxedColor).value,
            Shapes.DEFAULT
        )

        composer.startReplaceGroup(1205787398)

        val invalid = composer.changed(enabled) or composer.changed(onItemSelected)

        var cached = composer.rememberedValue()
        if (invalid || cached == ComposerConstants.EMPTY) {
            cached = ConditionalItemCallback(enabled, onItemSelected)
            composer.updateRememberedValue(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val callback = cached as (ChoiceItem, ChoiceItem) -> Unit
        composer.endReplaceGroup()

        ListingHelper.ItemSelectionSheet(
            list,
            callback,
            onDismiss,
            containerModifier,
            firstPicker,
            secondPicker,
            title,
            state.isDoublePicker,
            composer,
            0,
            0
        )
    }
}
