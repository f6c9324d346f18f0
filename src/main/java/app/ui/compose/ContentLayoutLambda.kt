package app.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.a_2

import colors.ColorLuminance
import colors.ColorValue

import composables.ComposableContent
import composables.ComposableContents

import keys.KeyHashes

import layout.AlignmentTokens
import layout.ButtonScope
import layout.ComposerStateHolder
import layout.ContentColumnScope
import layout.ContentModifier
import layout.RowPolicies

import modifiers.Alignments
import modifiers.ModifierMaterializer

import nodes.NodeOps

import runtime.ComposeOps
import runtime.UiComposer

import theme.ContentColorLocal
import app.search.coroutines.ThemeColorsProvider
import theme.ThemePalette
import theme.ThemePaletteLocal

class ContentLayoutLambda(
    val contentModifier: ContentModifier,
    val rowContent: ComposableContent,
    val columnContent: Function3<Any?, Any?, Any?, Any?>,
    val kind: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * kind 0 lays out a column holding a row; any other kind provides a content alpha and then
     * runs a kind 0 instance inside it.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as UiComposer
                // Low two bits of p2 equal to 2 mean no input changed; only then, and if the
                // composer allows it, is the whole group skipped.
                if (((p2 as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Outer column node filling the available space
                    val columnPolicy = ComposerStateHolder.columnPolicy(
                        AlignmentTokens.columnArrangement, Alignments.columnAlignment, composer, 0
                    )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    // The same fill modifier sizes the outer column and also starts the inner
                    // row's modifier chain.
                    val fillModifier: Modifier = a_2.a
                    val columnModifier = ModifierMaterializer.materialize(composer, fillModifier)
                    val nodeFactory = NodeOps.factory
                    composer.startReusableNode()
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused and only its values are updated.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    ComposeOps.setNodeValue(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeOps.setLocals
                    ComposeOps.setNodeValue(composer, columnLocals, setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash is written only on insert or when the remembered hash differs,
                    // so unchanged nodes are not updated again.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashes.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    ComposeOps.setNodeValue(composer, columnModifier, setModifier)
                    val columnScope = ContentColumnScope.instance

                    // Inner row node, padded by contentModifier
                    val rowModifier = a_2.c(a_2.f(fillModifier, contentModifier), ContentRowDefaults.rowSize)
                    val rowPolicy = RowPolicies.rowPolicy(
                        AlignmentTokens.rowArrangement, Alignments.rowAlignment, composer, 54
                    )
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val materializedRowModifier = ModifierMaterializer.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeOps.setNodeValue(composer, rowPolicy, setMeasurePolicy)
                    ComposeOps.setNodeValue(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashes.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeOps.setNodeValue(composer, materializedRowModifier, setModifier)
                    val rowScope = ButtonScope.instance
                    // rowContent runs while the row node is open, so everything it emits becomes a
                    // child of the row.
                    rowContent.invoke(rowScope, composer, 6)
                    // The row must be closed before columnContent runs, or the column content
                    // would be nested inside the row instead of following it.
                    composer.endNode(true)
                    columnContent.invoke(columnScope, composer, 6)
                    // Closes the outer column opened above; the start and end calls must stay
                    // paired.
                    composer.endNode(true)
                }
            }
            else -> {
                val composer = p1 as UiComposer
                if (((p2 as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Example: in a light theme, luminance 0.8 gives 0.74 and luminance 0.3 gives
                    // 0.6; luminance exactly 0.5 always gives 0.6.
                    val alphaLocal = ThemeColorsProvider.local
                    val color = (composer.consume(ContentColorLocal.local) as ColorValue).packed
                    // Higher alpha when the content color's luminance matches the palette's lightness
                    val providedAlpha = alphaLocal.provides(
                        if (if ((composer.consume(ThemePaletteLocal.local) as ThemePalette).lightTheme())
                                ColorLuminance.luminance(color) > 0.5
                            else
                                ColorLuminance.luminance(color) < 0.5
                        ) 0.74f else 0.6f
                    )
                    val content = rowContent
                    // The kind 0 lambda is remembered under a fixed key, so the same instance is
                    // reused across recompositions.
                    ComposeOps.provide(
                        providedAlpha,
                        ComposableContents.remember(
                            1702312889,
                            ContentLayoutLambda(contentModifier, content, columnContent, 0),
                            composer
                        ),
                        composer,
                        56
                    )
                }
            }
        }
    }
}
