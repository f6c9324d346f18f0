/*
 * Composable content that switches on kind. Kinds 0 and 2 render the picker screen for
 * SecondaryPickerFragment or PickerFragment. Kind 1 shows owner as text, and kind 3 shows a
 * PickerUiState title. Kind 4 renders the not-available screen from the activity's intent. Any
 * other kind emits a row node around owner's content. Every branch first checks the change flags
 * in p2: when their low two bits equal 2 and the composer can skip, the whole group is skipped.
 * owner must have the type its branch casts to, or that cast throws.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package picker

import android.app.Activity
import app.availability.NotAvailableReason
import app.bundle.BundleUtils
import app.callbacks.ComposableLambdas
import sync.Composer
import app.compose.RuntimeFunctions
import app.compose.ValueState
import app.intents.IntentExtras
import app.keys.CompositeKeyUpdater
import app.layout.Arrangements
import app.layout.RowPolicies
import app.layout.RowScopeImpl
import app.material.TextComponent
import app.node.NodeSetters
import app.pages.PickerPageContent
import app.theme.AppTheme
import app.util3.AlignmentTokens
import app.util3.ModifierMaterializer
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import it.mivenia.android.domain.ProviderHolder

class PickerScreenContent2(
      private val owner: Any,
      private val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Worked example: flags of 2 with a skipping composer skip the group. Both
                // fragments pass 0, so their first composition always runs.
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = owner as SecondaryPickerFragment
                    // collectAsState subscribes to uiState, so each new state triggers
                    // recomposition of this content.
                    val state = RuntimeFunctions.collectAsState(fragment.viewModel.uiState, composer, 0)
                    var confirmText = (state.value as PickerUiState).confirmButtonText
                    // The conditional stringResource call sits inside its own replaceable group,
                    // which keeps the slot layout consistent whether or not the fallback is read.
                    composer.startReplaceableGroup(2083694840)
                    if (confirmText == null) {
                        confirmText = BundleUtils.stringResource(2131951962, composer)
                    }
                    composer.endReplaceableGroup()
                    // ProviderHolder.provider must be set before this composes; otherwise this
                    // throws.
                    if (ProviderHolder.provider == null) {
                        throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
                    }
                    AppTheme.content(
                        false,
                        ComposableLambdas.remember(1914979395, PickerPageContent(fragment, confirmText, state, 1), composer),
                        composer,
                        384
                    )
                }
            }
            1 -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // owner must be a String here. Every other text parameter is left at its
                    // default.
                    TextComponent.text(
                        owner as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131070
                    )
                }
            }
            2 -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the mode that PickerFragment.onCreateView uses. A
                    // SecondaryPickerFragment also passes this cast, but it uses mode 0 instead.
                    val fragment = owner as PickerFragment
                    val state: ValueState = RuntimeFunctions.collectAsState(fragment.viewModel.uiState, composer, 0)
                    if (ProviderHolder.provider == null) {
                        throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
                    }
                    AppTheme.content(
                        false,
                        ComposableLambdas.remember(-859085343, PickerComposeLambda(0, fragment, state), composer),
                        composer,
                        384
                    )
                }
            }
            3 -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextComponent.text(
                        (owner as PickerUiState).title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            4 -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val activity: Activity = owner as AppNotAvailableActivity
                    val intent = activity.intent
                    // When the intent carries no reason, this branch emits nothing at all, not
                    // even the theme.
                    val reason = IntentExtras.getParcelableExtra(
                        intent,
                        "not_available_reason",
                        NotAvailableReason::class.java
                    ) as NotAvailableReason?
                    if (reason != null) {
                        if (ProviderHolder.provider == null) {
                            throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
                        }
                        AppTheme.content(
                            false,
                            ComposableLambdas.remember(485608902, PickerComposeLambda(2, reason, activity), composer),
                            composer,
                            384
                        )
                    }
                }
            }
            else -> {
                val composer = p1 as Composer
                if ((p2 as Number).toInt() and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits a row node and places the wrapped content inside it.
                    val measurePolicy = RowPolicies.rowMeasurePolicy(
                        Arrangements.rowArrangement,
                        AlignmentTokens.center,
                        composer,
                        54
                    )
                    // The key hash, local map and modifier are captured before the node starts, so
                    // the setters below can write them into it.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ModifierMaterializer.materialize(composer, androidx.compose.foundation.layout.a_2.b)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    // A fresh node is created during insertion. Otherwise the existing node at
                    // this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    RuntimeFunctions.set(composer, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, which avoids rewriting it on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositeKeyUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeFunctions.set(composer, modifier, NodeSetters.setModifier)
                    @Suppress("UNCHECKED_CAST")
                    (owner as Function3<Any?, Any?, Any?, Any?>).invoke(RowScopeImpl, composer, 6)
                    composer.endNode()
                }
            }
        }
        return Unit
    }
}
