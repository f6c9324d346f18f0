/*
 * Builds filled buttons from the app theme. AccentButtonWithMinHeight wraps its content in an
 * AccentButtonContent and its modifier through a_2.c, then delegates to AccentButton. AccentButton
 * derives a ButtonColors set from the theme's accent and onAccent colours and calls FilledButton
 * with its change mask re-packed. FilledButton resolves defaulted arguments, reads the button
 * shape from ShapesLocal and hands everything to L_2.a. Each function keeps the same Compose
 * contract: one restart group per call, three mask bits per argument, a skip when every slot
 * reports no change, and a restart scope registered at the end.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import Q.L_2
import Q.y_2
import androidx.compose.material.ButtonColors
import androidx.compose.material.Colors
import androidx.compose.material.LocalContentColor
import appearance.AppTheme
import l0.I_2
import slots.ContentSlot
import theme.ShapesLocal
import theme.ThemeShapes

object ButtonComponents {

    // Button using the accent colour; the disabled colours are derived from it.
    fun AccentButton(changed: Int, composer: androidx.compose.runtime.Composer, content: a0.a_2, modifier: e0.n_2, onClick: () -> Unit, enabled: Boolean) {
        var enabledValue = enabled
        composer.startRestartGroup(-1184350750)
        // Slot layout of changed: bit 0 is the force flag, then three bits each for onClick (1-3),
        // modifier (4-6), enabled (7-9), content (10-12) and the receiver (13-15). A slot the
        // caller left at 0 is filled with 4 if the composer reports a change and 2 if not.
        val dirty = if ((changed and 6) == 0) {
            (if (composer.changedInstance(onClick)) 4 else 2) or changed
        } else {
            changed
        }
        // The enabled slot is set to 0x180 without asking the composer, so it can never block the
        // skip test below.
        var dirty2 = (if ((changed and 0x30) == 0) dirty or (if (composer.changed(modifier)) 32 else 16) else dirty) or 0x180
        if ((changed and 0xc00) == 0) {
            dirty2 = dirty2 or if (composer.changedInstance(content)) 2048 else 1024
        }
        if ((changed and 0x6000) == 0) {
            dirty2 = dirty2 or if (composer.changed(this)) 16384 else 8192
        }
        // The skip needs bit 0 clear and the lowest bit of each of the five slots set. With
        // onClick, modifier, content and receiver reported unchanged (2, 16, 1024, 8192) and the
        // forced 0x180 adding 128, the masked value is exactly 9362.
        if ((dirty2 and 0x2493) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val containerColor = (AppTheme.colors(composer).accent.value as l0.s_2).a
            val contentColor = (AppTheme.colors(composer).onAccent.value as l0.s_2).a
            val disabledContainerColor = I_2.j(
                l0.s_2.b(0.12f, (AppTheme.colors(composer).accent.value as l0.s_2).a),
                (AppTheme.colors(composer).accent.value as l0.s_2).a
            )
            val disabledContentBase = (AppTheme.colors(composer).accent.value as l0.s_2).a
            val localContentColor = (composer.consume(LocalContentColor) as l0.s_2).a
            if ((composer.consume(y_2.a) as Colors).isLight) {
                I_2.r(localContentColor)
            } else {
                I_2.r(localContentColor)
            }
            val colors = Q.s_2.a(containerColor, contentColor, disabledContainerColor, l0.s_2.b(0.38f, disabledContentBase), composer)
            // The mask is re-packed for FilledButton, whose slots are onClick, modifier, enabled,
            // colors, content. Bits 1-9 pass through, and content and receiver move up three bits
            // to 13-15 and 16-18, so a changed content slot of 2048 arrives as 16384. The colors
            // slot stays 0, so FilledButton compares the new colors itself.
            val shifted = dirty2 shl 3
            // A defaults value of 0 makes FilledButton use every argument exactly as given.
            FilledButton(onClick, modifier, true, colors, content, composer, (dirty2 and 0x3fe) or (0xe000 and shifted) or (shifted and 0x70000), 0)
            enabledValue = true
        }
        // endRestartGroup returns null when nothing in the group can be invalidated; otherwise the
        // returned scope receives this call's values so the group can be run again.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(ButtonRecomposer(this, onClick, modifier, enabledValue, content, changed))
        }
    }

    /**
     * Bits of defaults mark omitted arguments: 2 for modifier, 4 for enabled and 8 for colors. A
     * defaulted modifier or enabled slot is marked 0b11 without any comparison, and a defaulted
     * colors slot is given 1024 without asking the composer.
     */
    fun FilledButton(onClick: () -> Unit, modifier: e0.n_2?, enabled: Boolean, colors: ButtonColors?, content: a0.a_2, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
        composer.startRestartGroup(-749814692)
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changedInstance(onClick)) 4 else 2) or changed
        } else {
            changed
        }
        val modifierDefault = defaults and 2
        var currentModifier: e0.n_2?
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
            currentModifier = modifier
        } else if ((changed and 0x30) == 0) {
            currentModifier = modifier
            dirty = dirty or if (composer.changed(modifier)) 32 else 16
        } else {
            currentModifier = modifier
        }
        val enabledDefault = defaults and 4
        if (enabledDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.changed(enabled)) 256 else 128
        }
        var currentColors: ButtonColors?
        if ((changed and 0xc00) == 0) {
            val colorsBits: Int
            if ((defaults and 8) == 0) {
                currentColors = colors
                colorsBits = if (composer.changed(colors)) 2048 else 1024
            } else {
                currentColors = colors
                colorsBits = 1024
            }
            dirty = dirty or colorsBits
        } else {
            currentColors = colors
        }
        var currentEnabled = enabled
        // Content occupies bits 13-15 here, one slot above AccentButton's, because colors takes
        // bits 10-12.
        var dirty2 = if ((changed and 0x6000) == 0) dirty or (if (composer.changedInstance(content)) 16384 else 8192) else dirty
        if ((dirty2 and 0x2493) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Default values are computed between startDefaults and endDefaults, and the
            // composer's defaultsInvalid flag decides below whether that work is redone.
            composer.startDefaults()
            // If bit 0 of changed is set and composer.defaultsInvalid is false, the caller's values are kept.
            // A defaulted colors slot is still cleared.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                if ((defaults and 8) != 0) {
                    dirty2 = dirty2 and 0x1c00.inv()
                }
            } else {
                // An argument is replaced only when its bit is set in defaults; with defaults 0,
                // as AccentButton passes, all three keep the caller's values.
                if (modifierDefault != 0) {
                    currentModifier = e0.l.a
                }
                if (enabledDefault != 0) {
                    currentEnabled = true
                }
                if ((defaults and 8) != 0) {
                    // Defaulted colours come from primary and onPrimaryColor rather than accent.
                    // Once they are substituted, the colors slot is zeroed, so the mask no longer
                    // claims the value is unchanged.
                    val containerColor = (AppTheme.colors(composer).primary.value as l0.s_2).a
                    val contentColor = AppTheme.colors(composer).onPrimaryColor()
                    val disabledContainerColor = I_2.j(
                        l0.s_2.b(0.12f, AppTheme.colors(composer).onPrimaryColor()),
                        AppTheme.colors(composer).onPrimaryColor()
                    )
                    val disabledContentBase = AppTheme.colors(composer).onPrimaryColor()
                    val localContentColor = (composer.consume(LocalContentColor) as l0.s_2).a
                    if ((composer.consume(y_2.a) as Colors).isLight) {
                        I_2.r(localContentColor)
                    } else {
                        I_2.r(localContentColor)
                    }
                    currentColors = Q.s_2.a(containerColor, contentColor, disabledContainerColor, l0.s_2.b(0.38f, disabledContentBase), composer)
                    dirty2 = dirty2 and 0x1c00.inv()
                }
            }
            composer.endDefaults()
            composer.startReplaceGroup(-2143412985)
            val shapes = composer.consume(ShapesLocal.local) as ThemeShapes
            composer.endReplaceGroup()
            val shape = shapes.buttonShape
            // For L_2.a the onClick slot (0xe) and enabled slot (0x380) keep their places, and the
            // colors slot moves up twelve bits to 22-24, so 2048 becomes 0x800000. The modifier
            // and content slots are dropped because both values are wrapped before they are
            // passed.
            L_2.a(
                onClick,
                androidx.compose.foundation.layout.a_2.b(currentModifier, 88f, 48f),
                currentEnabled,
                null,
                Q.s_2.b(0, composer),
                shape,
                null,
                currentColors,
                null,
                a0.b_2.c(642809452, ContentSlot(content, 2), composer),
                composer,
                (dirty2 and 0xe) or 0x30000000 or (dirty2 and 0x380) or ((dirty2 shl 12) and 0x1c00000),
                328
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The scope captures the resolved modifier, enabled and colors together with the
            // original changed and defaults.
            restartScope.updateScope(FilledButtonRecomposer(this, onClick, currentModifier, currentEnabled, currentColors, content, changed, defaults))
        }
    }

    /**
     * This mask uses a different slot order from AccentButton: onClick, enabled, modifier,
     * content, receiver.
     */
    fun AccentButtonWithMinHeight(changed: Int, composer: androidx.compose.runtime.Composer, content: a0.a_2, modifier: e0.n_2, onClick: () -> Unit, enabled: Boolean) {
        composer.startRestartGroup(-1022296044)
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changedInstance(onClick)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(enabled)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.changed(modifier)) 256 else 128
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or if (composer.changedInstance(content)) 2048 else 1024
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or if (composer.changed(this)) 16384 else 8192
        }
        if ((dirty and 0x2493) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val minHeightModifier = androidx.compose.foundation.layout.a_2.c(modifier, 48f)
            // Only the onClick (1-3) and receiver (13-15) slots carry over, since they sit at the
            // same positions in AccentButton's mask. Content is marked 0xc00 because the wrapped
            // lambda replaces the caller's content, and the modifier slot is left 0 so
            // AccentButton compares minHeightModifier itself.
            AccentButton(
                (dirty and 0xe) or 0xc00 or (dirty and 0xe000),
                composer,
                a0.b_2.c(-119875456, AccentButtonContent(enabled, content), composer),
                minHeightModifier,
                onClick,
                false
            )
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(ButtonRecomposer(this, onClick, enabled, modifier, content, changed))
        }
    }
}
