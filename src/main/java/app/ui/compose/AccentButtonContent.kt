/*
 * Renders the inside of an accent button as a composable lambda object that takes a RowScope, a
 * Composer and a change mask. It skips when the mask and the composer allow it. Otherwise it calls
 * the wrapped content when enabled is false, and when enabled is true it emits one layout node by
 * hand whose child is a z0.a call tinted with the theme's onAccent colour. Because enabled and
 * content are fixed at construction, the branch taken depends only on enabled, never on the mask.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import Q.z0
import theme.ColorsLocal
import ui.theme.ThemeColors

class AccentButtonContent(@JvmField val enabled: Boolean, @JvmField val content: a0.a_2) : Function3<Any?, Any?, Any?, Any?> {


    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = receiver as RowScope
        val composer = composerArg as androidx.compose.runtime.Composer
        var changed = (changedArg as Number).toInt()
        // If the caller left the receiver's slot (bits 1-3) unset, fill it with 4 when
        // composer.changed(scope) is true and 2 otherwise.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // Mask 0x13 covers bits 0, 1 and 4. The value 18 needs bit 0 clear and both slots holding
        // 2. Only then is composer.skipping checked before skipToGroupEnd() runs.
        if ((changed and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (!enabled) {
            // The two branches use different replace-group keys, so flipping enabled discards the
            // other branch's slots instead of reusing them.
            composer.startReplaceGroup(1111150784)
            // Only the receiver slot (mask 0xe) is passed on; the force bit and every higher bit
            // are dropped.
            content.invoke(scope, composer, changed and 0xe)
            composer.endReplaceGroup()
        } else {
            // centered progress indicator instead of the button content
            composer.startReplaceGroup(1111215791)
            val baseModifier = e0.l.a
            val measurePolicy = G.o_2.e(e0.b_2.e, false)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = e0.a_2.d(composer, androidx.compose.foundation.layout.a_2.b)
            val factory = C0.j_2.b
            composer.startReusableNode()
            // The node is created from the factory on first composition and reused after that;
            // endNode below must close the startReusableNode group in either case.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            S.d_2.B(composer, measurePolicy, C0.j_2.e)
            S.d_2.B(composer, localMap, C0.j_2.d)
            val setCompositeKeyHash = C0.j_2.f
            // The key hash is written only on insertion or when it differs from the remembered
            // value, so a reused node with an unchanged key skips the write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                oi.c_2.t(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            S.d_2.B(composer, materializedModifier, C0.j_2.c)
            val paddedModifier = androidx.compose.foundation.layout.a_2.m(baseModifier, 16f)
            composer.startReplaceGroup(-609640695)
            val colors = composer.consume(ColorsLocal.local) as ThemeColors
            composer.endReplaceGroup()
            z0.a(paddedModifier, (colors.onAccent.value as l0.s_2).a, 2, 0L, 0, composer, 390)
            composer.endNode()
            composer.endReplaceGroup()
        }
        return Unit
    }

}
