/*
 * Composable body that either lays out a column holding a padded row or wraps that layout in a
 * provided content alpha. Kind 0 emits a column node with a row node inside it. rowContent is
 * composed into the row, and columnContent into the column after the row closes. Any other kind
 * picks an alpha from the current content color and palette, provides it, and composes a new
 * instance of this class with kind 0 as the content, so the same fields drive both steps.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material.Colors
import androidx.compose.runtime.Composer

import graphics.ExpandableGroup

import composables.ComposableContent
import composables.ComposableContents

import keys.NodeKeys

import column.ColumnArrangements
import column.ColumnPolicies

import metadata.Alignments

import node.NodeOperations

import sync.NodeUpdates
import sync.StateKt

import app.search.coroutines.LocalColorScheme
import app.search.coroutines.ThemeColorsProvider
import app.search.coroutines.LocalConfiguration

class ContentLayoutLambda(
    val contentModifier: PaddingValues,
    val rowContent: ComposableContent,
    val columnContent: Function3<Any?, Any?, Any?, Any?>,
    val kind: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * p1 must be the Composer and p2 a Number holding change flags; both branches cast them and
     * throw on other types.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of the flags are 2 and the composer reports skipping,
                // nothing is emitted and the group is jumped over; otherwise both nodes are built.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Outer column node filling the available space
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(
                        ColumnArrangements.top, Alignments.start, composer, 0
                    )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val fillModifier: Modifier = a_2.a
                    val columnModifier = e0.a_2.d(composer, fillModifier)
                    val nodeFactory = NodeOperations.nodeFactory
                    // Each node follows the same order: start, create when inserting or reuse
                    // otherwise, set measure policy, composition locals, key hash and modifier,
                    // then compose children and end. Each endNode call must pair with one of these
                    // starts.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOperations.setMeasurePolicy
                    NodeUpdates.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeOperations.setCompositionLocalMap
                    NodeUpdates.set(composer, columnLocals, setLocals)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs from the current hash, so an unchanged node skips the write.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        NodeKeys.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOperations.setModifier
                    NodeUpdates.set(composer, columnModifier, setModifier)
                    val columnScope = ColumnScopeInstance

                    // Inner row node, padded by contentModifier
                    val rowModifier = a_2.c(a_2.f(fillModifier, contentModifier), AppBarComponents.AppBarHeight)
                    val rowPolicy = G.T_2.a(
                        Arrangement.Start, e0.b_2.k, composer, 54
                    )
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val materializedRowModifier = e0.a_2.d(composer, rowModifier)
                    // Both nodes share one node factory and one set of setters; the row is started
                    // while the column is still open, which nests the row inside the column.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, rowPolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        NodeKeys.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    NodeUpdates.set(composer, materializedRowModifier, setModifier)
                    val rowScope = RowScopeInstance
                    rowContent.invoke(rowScope, composer, 6)
                    // Closing the row before composing columnContent places that content in the
                    // column after the row, not inside the row.
                    composer.endNode()
                    columnContent.invoke(columnScope, composer, 6)
                    composer.endNode()
                }
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val alphaLocal = ThemeColorsProvider.contentAlpha
                    val color = LocalColorScheme.packed(composer.consume(LocalColorScheme.contentColor))
                    // Higher alpha when the content color's luminance matches the palette's lightness
                    val providedAlpha = alphaLocal.provides(
                        if (if ((composer.consume(LocalConfiguration.colors) as Colors).isLight)
                                ExpandableGroup.luminance(color) > 0.5
                            else
                                ExpandableGroup.luminance(color) < 0.5
                        ) 0.74f else 0.6f
                    )
                    val content = rowContent
                    // The kind 0 lambda is passed through ComposableContents.remember under a
                    // fixed key, so it is composed inside the provided alpha rather than called
                    // directly here.
                    StateKt.provide(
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
