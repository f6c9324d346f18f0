package app.ui.compose

import G.W_2
import Q.z0
import theme.ColorsLocal
import ui.theme.ThemeColors

/**
 * Button content that depends on enabled. When enabled is true it draws a centred progress
 * indicator in place of content. When enabled is false it draws content itself.
 */
class AccentButtonContent(@JvmField val enabled: Boolean, @JvmField val content: a0.a_2) : Function3<Any?, Any?, Any?, Any?> {


    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = receiver as W_2
        val composer = composerArg as S.o_2
        var changed = (changedArg as Number).toInt()
        // If the caller left the receiver's slot (bits 1-3) unset, fill it with 4 when
        // composer.f(scope) is true and 2 otherwise.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(scope)) 4 else 2
        }
        // Mask 0x13 covers bits 0, 1 and 4. The value 18 needs bit 0 clear and both slots holding
        // 2. Only then is composer.z() checked before N() runs.
        if ((changed and 0x13) == 18 && composer.z()) {
            composer.N()
        } else if (!enabled) {
            composer.S(1111150784)
            // Only the receiver slot (mask 0xe) is forwarded to content.
            content.invoke(scope, composer, changed and 0xe)
            composer.q(false)
        } else {
            // centered progress indicator instead of the button content
            composer.S(1111215791)
            val baseModifier = e0.l.a
            val measurePolicy = G.o_2.e(e0.b_2.e, false)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materializedModifier = e0.a_2.d(composer, androidx.compose.foundation.layout.a_2.b)
            val factory = C0.j_2.b
            composer.W()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.f0()
            }
            S.d_2.B(composer, measurePolicy, C0.j_2.e)
            S.d_2.B(composer, localMap, C0.j_2.d)
            val setCompositeKeyHash = C0.j_2.f
            if (composer.O || composer.I() != compositeKeyHash) {
                oi.c_2.t(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            S.d_2.B(composer, materializedModifier, C0.j_2.c)
            val paddedModifier = androidx.compose.foundation.layout.a_2.m(baseModifier, 16)
            composer.S(-609640695)
            val colors = composer.k(ColorsLocal.local) as ThemeColors
            composer.q(false)
            // The indicator is drawn in onAccent, which is the same colour AccentButton uses for
            // its content on the accent container.
            z0.a(paddedModifier, (colors.onAccent.value as l0.s_2).a, 2, 0L, 0, composer, 390)
            composer.q(true)
            composer.q(false)
        }
        return Unit
    }

}
