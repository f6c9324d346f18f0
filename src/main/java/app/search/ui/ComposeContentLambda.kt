/*
 * Supplies two composable bodies behind one three-argument function, picked by kind. Kind 0 draws
 * a zoomable image. It remembers a ValueSetter that writes an IntSize into the secondary state,
 * passes the scope's offset and scale along, and loads the primary ImageRequest through Coil with
 * function as the state callback. Any other kind lays out an app bar: an optional navigation icon
 * from primary, a weighted title built from function, and actions from secondary. Every group or
 * node started is ended in reverse order, which keeps the composition's groups balanced.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.search.ui

import android.content.Context
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Modifier
import content.SlotContent
import design.AppBarSpacing
import design.AppBarTitle
import design.ZoomableBoxScope
import theme.AppTypography
import theme.ThemeLocals

/**
 * What primary, function and secondary hold depends on kind. A value of the wrong type fails with
 * a ClassCastException on the first invoke.
 */
class ComposeContentLambda(
    private val primary: Any?,
    private val function: Function<*>?,
    private val secondary: Any?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as ZoomableBoxScope
                val composer = p2 as androidx.compose.runtime.Composer
                (p3 as Number).toInt()
                val base = e0.l.a
                composer.startReplaceGroup(-1696816350)
                // The setter is built only when the slot holds Composer.Empty and is then stored, so
                // recompositions reuse the same instance.
                var remembered = composer.rememberedValue()
                if (remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = ValueSetter(secondary as androidx.compose.runtime.MutableState<*>, 0)
                    composer.updateRememberedValue(remembered)
                }
                val onSizeChanged = remembered as Function1<*, *>
                composer.endReplaceGroup()
                val sized = androidx.compose.ui.layout.a_2.e(base, onSizeChanged)
                // Offset and scale are read on every invocation, so each recomposition passes the
                // current zoom along. The scale is given twice, followed later by the x and y
                // parts of offset.
                val offset = scope.offset
                val offsetX = k0.c_2.e(offset)
                val offsetY = k0.c_2.f(offset)
                val scale = scope.scale
                val layered = androidx.compose.ui.graphics.a_2.a(
                    sized, scale, scale, 0.0f, offsetX, offsetY, 0.0f, null, false, 131044
                )
                composer.startReplaceableGroup(1451072229)
                val transform = coil.compose.AsyncImagePainter.DefaultTransform
                val alignment = e0.b_2.e
                val contentScale = androidx.compose.ui.layout.ContentScale.Fit
                val equality = coil.compose.DefaultModelEqualityDelegate
                // If the consumed loader is null, the loader Coil keeps for the LocalContext is
                // used instead, so the image still has a loader.
                val localLoader = composer.consume(X2.x_2.a) as coil.ImageLoader?
                val imageLoader = localLoader ?: coil.Coil.imageLoader(composer.consume(androidx.compose.ui.platform.LocalContext) as Context)
                // Two groups are open here, one from each start call since the last end. The two
                // endReplaceGroup calls below close them, innermost first.
                composer.startReplaceableGroup(2032051394)
                X2.p_2.a(
                    primary as coil.request.ImageRequest, imageLoader, layered, transform,
                    function as ((coil.compose.AsyncImagePainter.State) -> Unit)?, alignment, contentScale, equality,
                    composer
                )
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            else -> {
                val rowScope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                // When the low bits of changed are zero, they are filled from composer.changed(rowScope)
                // as 4 or 2. The body is skipped only if the masked result equals 18 and
                // composer.skipping holds. For example, changed 16 becomes 18 and can skip, while
                // changed 0 becomes 2 and always runs.
                if (((if ((changed and 6) == 0) changed or (if (composer.changed(rowScope)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val centerVertically = e0.b_2.k
                    val fillWidth: Modifier = androidx.compose.foundation.layout.a_2.b
                    // When primary is null there is no navigation icon, and only one call taking
                    // 16 - AppBarSpacing.INSET is made. With an icon, a node laid out with
                    // Arrangement.Start, centerVertically and 72 - AppBarSpacing.INSET wraps it.
                    val navigationIcon = primary as Function2<*, *, *>?
                    if (navigationIcon == null) {
                        // The two branches use different group keys. Switching between having an
                        // icon and not having one therefore replaces the group instead of reusing
                        // the other branch's slots.
                        composer.startReplaceGroup(878468628)
                        G.d_2.b(composer, androidx.compose.foundation.layout.a_2.q(e0.l.a, 16 - AppBarSpacing.INSET))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(878572540)
                        val iconModifier = androidx.compose.foundation.layout.a_2.q(fillWidth, 72 - AppBarSpacing.INSET)
                        val iconPolicy = G.T_2.a(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                        val iconKeyHash = composer.compoundKeyHash
                        val iconLocals = composer.currentCompositionLocalMap
                        val iconMaterialized = e0.a_2.d(composer, iconModifier)
                        val iconFactory = C0.j_2.b
                        // createNode runs only while inserting. On recomposition the existing node
                        // is reused, and endNode below closes it in both cases.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(iconFactory)
                        } else {
                            composer.useNode()
                        }
                        S.d_2.B(composer, iconPolicy, C0.j_2.e)
                        S.d_2.B(composer, iconLocals, C0.j_2.d)
                        val iconKeyHashSetter = C0.j_2.f
                        // The compound key hash is written only on first insertion or when the
                        // remembered value differs from it. Unchanged recompositions skip the
                        // write.
                        if (composer.inserting || composer.rememberedValue() != iconKeyHash) {
                            oi.c_2.t(iconKeyHash, composer, iconKeyHash, iconKeyHashSetter)
                        }
                        S.d_2.B(composer, iconMaterialized, C0.j_2.c)
                        val iconAlpha = androidx.compose.material.LocalContentAlpha
                        val iconColor = composer.consume(androidx.compose.material.LocalContentColor).value.toLong()
                        // The alpha is 1.0 when the palette is light and the value derived from
                        // the content color is above 0.5, or when the palette is dark and that
                        // value is below 0.5. Otherwise it is 0.87. The icon is composed with that
                        // alpha provided.
                        S.d_2.a(
                            iconAlpha.provides(
                                if (if ((composer.consume(Q.y_2.a) as androidx.compose.material.Colors).isLight) l0.I_2.r(iconColor) > 0.5 else l0.I_2.r(iconColor) < 0.5) 1.0f
                                else 0.87f
                            ), navigationIcon, composer, 8
                        )
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    // weight(1.0f) gives the title node whatever width the row has left after the
                    // icon and actions.
                    val rowModifier = with(rowScope) { fillWidth.weight(1.0f) }
                    val rowPolicy = G.T_2.a(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = e0.a_2.d(composer, rowModifier)
                    val rowFactory = C0.j_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    S.d_2.B(composer, rowPolicy, C0.j_2.e)
                    S.d_2.B(composer, rowLocals, C0.j_2.d)
                    val rowKeyHashSetter = C0.j_2.f
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        oi.c_2.t(rowKeyHash, composer, rowKeyHash, rowKeyHashSetter)
                    }
                    S.d_2.B(composer, rowMaterialized, C0.j_2.c)
                    composer.startReplaceGroup(-1011137142)
                    // The title style is the theme's body text with letter spacing set to 0.1 sp.
                    // Its content is AppBarTitle wrapping function with kind 0.
                    val typography = composer.consume(ThemeLocals.LOCAL_TYPOGRAPHY) as AppTypography
                    composer.endReplaceGroup()
                    Q.j1_2.a(
                        typography.body.copy(letterSpacing = 0.1.sp),
                        a0.b_2.c(-1828017744, AppBarTitle(function as a0.a_2, 0), composer), composer
                    )
                    composer.endNode()
                    val actionsAlpha = androidx.compose.material.LocalContentAlpha
                    val actionsColor = composer.consume(androidx.compose.material.LocalContentColor).value.toLong()
                    // Actions get alpha 0.74 under the same light or dark test as the icon, or 0.6
                    // otherwise. Their content is SlotContent wrapping secondary with kind 5.
                    S.d_2.a(
                        actionsAlpha.provides(
                            if (if ((composer.consume(Q.y_2.a) as androidx.compose.material.Colors).isLight) l0.I_2.r(actionsColor) > 0.5 else l0.I_2.r(actionsColor) < 0.5) 0.74f
                            else 0.6f
                        ),
                        a0.b_2.c(606780581, SlotContent(secondary as Function3<*, *, *, *>, 5), composer), composer, 56
                    )
                }
            }
        }
    }
}
