package app.search.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import content.SlotContent
import design.AppBarSpacing
import design.AppBarTitle
import design.ZoomableBoxScope
import theme.AppTypography
import theme.ThemeLocals

class ComposeContentLambda(
    private val primary: Any?,
    private val function: Function<*>,
    private val secondary: Any?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as ZoomableBoxScope
                val composer = p2 as S.o_2
                (p3 as Number).toInt()
                val base = e0.l.a
                // Every composer.S/T group opened here is closed by a matching composer.q. Adding
                // or removing one without its partner unbalances the composer.
                composer.S(-1696816350)
                // The setter is built only when the slot holds S.k_2.a and is then stored, so
                // recompositions reuse the same instance.
                var remembered = composer.I()
                if (remembered === S.k_2.a) {
                    remembered = ValueSetter(secondary as S.X_2, 0)
                    composer.c0(remembered)
                }
                val onSizeChanged = remembered as Function1<*, *>
                composer.q(false)
                val sized = androidx.compose.ui.layout.a_2.e(base, onSizeChanged)
                val offset = scope.offset
                val offsetX = k0.c_2.e(offset)
                val offsetY = k0.c_2.f(offset)
                val scale = scope.scale
                // The scale is applied to both axes, and the translation comes from the scope's
                // offset.
                val layered = androidx.compose.ui.graphics.a_2.a(
                    sized, scale, scale, 0.0f, offsetX, offsetY, 0.0f, null, false, 131044
                )
                composer.T(1451072229)
                val transform = X2.n_2.t
                val alignment = e0.b_2.e
                val contentScale = A0.j_2.a
                val equality = X2.p_2.b
                val localLoader = composer.k(X2.x_2.a) as W2.n_2?
                val imageLoader = localLoader ?: W2.a_2.a(composer.k(D0.b0_2.b) as Context)
                composer.T(2032051394)
                X2.p_2.a(
                    X2.q_2(primary as g3.j_2, equality, imageLoader), layered, transform,
                    function as Function1<*, *>, alignment, contentScale, 1.0f, null, 1, true,
                    composer, 48, 0
                )
                composer.q(false)
                composer.q(false)
            }
            else -> {
                val rowScope = p1 as G.W_2
                val composer = p2 as S.o_2
                val changed = (p3 as Number).toInt()
                // When the low bits of changed are zero, they are filled from composer.f(rowScope)
                // as 4 or 2. The body is skipped only if the masked result equals 18 and
                // composer.z() holds. For example, changed 16 becomes 18 and can skip, while
                // changed 0 becomes 2 and always runs.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed) and 0x13) == 18 && composer.z()) {
                    composer.N()
                } else {
                    val centerVertically = e0.b_2.k
                    val fillWidth: FillElement = androidx.compose.foundation.layout.a_2.b
                    val navigationIcon = primary as Function2<*, *, *>?
                    if (navigationIcon == null) {
                        composer.S(878468628)
                        G.d_2.b(composer, androidx.compose.foundation.layout.a_2.q(e0.l.a, 16 - AppBarSpacing.INSET))
                        composer.q(false)
                    } else {
                        composer.S(878572540)
                        val iconModifier = androidx.compose.foundation.layout.a_2.q(fillWidth, 72 - AppBarSpacing.INSET)
                        val iconPolicy = G.T_2.a(G.k_2.a, centerVertically, composer, 48)
                        val iconKeyHash = composer.P
                        val iconLocals = composer.m()
                        val iconMaterialized = e0.a_2.d(composer, iconModifier)
                        val iconFactory = C0.j_2.b
                        composer.W()
                        if (composer.O) {
                            composer.l(iconFactory)
                        } else {
                            composer.f0()
                        }
                        S.d_2.B(composer, iconPolicy, C0.j_2.e)
                        S.d_2.B(composer, iconLocals, C0.j_2.d)
                        val iconKeyHashSetter = C0.j_2.f
                        // The key hash is written only on first insertion or when it differs from
                        // the stored value.
                        if (composer.O || composer.I() != iconKeyHash) {
                            oi.c_2.t(iconKeyHash, composer, iconKeyHash, iconKeyHashSetter)
                        }
                        S.d_2.B(composer, iconMaterialized, C0.j_2.c)
                        val iconAlpha = Q.E_2.a
                        val iconColor = (composer.k(Q.F_2.a) as l0.s_2).a
                        S.d_2.a(
                            iconAlpha.a(
                                if (if ((composer.k(Q.y_2.a) as Q.w_2).g()) l0.I_2.r(iconColor) > 0.5 else l0.I_2.r(iconColor) < 0.5) 1.0f
                                else 0.87f
                            ), navigationIcon, composer, 8
                        )
                        composer.q(true)
                        composer.q(false)
                    }
                    val rowModifier = G.W_2.a(rowScope, fillWidth, 1.0f)
                    val rowPolicy = G.T_2.a(G.k_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = e0.a_2.d(composer, rowModifier)
                    val rowFactory = C0.j_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(rowFactory)
                    } else {
                        composer.f0()
                    }
                    S.d_2.B(composer, rowPolicy, C0.j_2.e)
                    S.d_2.B(composer, rowLocals, C0.j_2.d)
                    val rowKeyHashSetter = C0.j_2.f
                    if (composer.O || composer.I() != rowKeyHash) {
                        oi.c_2.t(rowKeyHash, composer, rowKeyHash, rowKeyHashSetter)
                    }
                    S.d_2.B(composer, rowMaterialized, C0.j_2.c)
                    composer.S(-1011137142)
                    val typography = composer.k(ThemeLocals.LOCAL_TYPOGRAPHY) as AppTypography
                    composer.q(false)
                    Q.j1_2.a(
                        L0.H_2.a(typography.body, 0L, 0L, null, null, W4.a_2.u(0.1), 0L, null, null, 16777087),
                        a0.b_2.c(-1828017744, AppBarTitle(function as a0.a_2, 0), composer), composer, 48
                    )
                    composer.q(true)
                    val actionsAlpha = Q.E_2.a
                    val actionsColor = (composer.k(Q.F_2.a) as l0.s_2).a
                    // The actions slot uses the same luminance rule, with 0.74 or 0.6.
                    S.d_2.a(
                        actionsAlpha.a(
                            if (if ((composer.k(Q.y_2.a) as Q.w_2).g()) l0.I_2.r(actionsColor) > 0.5 else l0.I_2.r(actionsColor) < 0.5) 0.74f
                            else 0.6f
                        ),
                        a0.b_2.c(606780581, SlotContent(secondary as Function3<*, *, *>, 5), composer), composer, 56
                    )
                }
            }
        }
    }
}
