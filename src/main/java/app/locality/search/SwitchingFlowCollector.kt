@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.locality.search

import android.util.Log
import app.addetail.AdDetailViewModel
import app.addetail.rules.DateRules
import app.animation.OffsetAnimatable
import app.badge.BadgeViewModel
import app.badge.CountBadge
import app.badge.NoBadge
import app.constraints.ConstraintState
import app.constraints.ConstraintStateListener
import app.context.ContextProvider
import app.context.checks.ContextChecks
import app.conversion.ListConverter
import app.counter.CounterHidden
import app.counter.CounterViewModel
import app.counter.CounterVisible
import app.geometry.PackedOffset
import app.geometry.checks.OffsetChecks
import app.hosts.MapperHost
import app.interaction.InteractionEvent
import app.interaction.PressCancelled
import app.interaction.PressEvent
import app.interaction.PressReleased
import app.interaction.PressStarted
import app.licenses.LicensesState
import app.licenses.ui.LicensesAdapter
import app.listing.ListingItems
import app.listing.ListingViewModel
import app.listing.source.ListingEntry
import app.logging.AppLogger
import app.node.DrawInvalidation
import app.paging.LoadEvent
import app.paging.LoadSource
import app.paging.PageLoader
import app.paging.PagingEvent
import app.paging.PagingPresenter
import app.paging.PresenterReceiver
import app.paging.transform.PageTransform
import app.prompt.NoPrompt
import app.prompt.PromptSatisfied
import app.prompt.PromptState
import app.prompt.PromptUnsatisfied
import app.providers.MapperProvider
import app.result.DomainResults
import app.ripple.RippleContainers
import app.ripple.RippleInstance
import app.ripple.RippleNode
import app.search.recent.NoRecentLocationRow
import app.search.recent.RecentLocationRow
import app.search.recent.RecentSearchSelected
import app.search.recent.RecentSearchViewModel
import app.search.saved.LocationRowHidden
import app.search.saved.LocationRowVisible
import app.search.saved.SavedSearchViewModel
import app.search.saved.SearchSelected
import app.settings.SelectedSetting
import app.settings.SettingsKeys
import app.settings.store.PreferencesSnapshot
import app.shared.RecentSearchesSource
import app.shared.SearchesMapping
import app.shared.WorkDefinition
import app.sorting.SortComparator
import app.statelayer.StateLayer
import app.suggestions.SuggestionsQuery
import app.suggestions.SuggestionsResult
import app.suggestions.SuggestionsViewModel
import app.suggestions.data.SuggestionsRepository
import app.suggestions.ui.SuggestionsHeader
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.privacy.presentation.LicensesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Flow collector whose behaviour is selected by [kind]; each branch handles one collection step.
class SwitchingFlowCollector(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val owner: Any?
) : FlowCollector<Any?> {

    /**
     * The collector becomes target and the function becomes owner, so branches that cast owner to
     * a function type expect this order.
     */
    constructor(function: Function<*>, collector: FlowCollector<*>, kind: Int) : this(kind, collector, function)

    /**
     * Kind chooses how target and owner are cast. A kind paired with the wrong objects fails with
     * ClassCastException on the first emission.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val collector = target as FlowCollector<Any?>
                // The incoming value is not read. Every upstream emission rebuilds the sections
                // from the source.
                val result = (owner as RecentSearchesSource).buildSections(2, 3, 0)
                if (result is ErrorResult) {
                    AppLogger.error("SearchModeViewModel", "Cannot build Recent Searches sections", result.error)
                }
                // On an error the failure is logged and an empty list is emitted, so downstream
                // never sees the error.
                collector.emit(DomainResults.getOrDefault(result, emptyList<Any?>()))
            }
            1 -> {
                val pair = value as Pair<*, *>
                val isSettled = pair.first as Boolean
                val index = (pair.second as Number).toInt()
                (target as (Int) -> Unit).invoke(index)
                // Target always gets the index. Owner gets it only while the pair's first element
                // is false.
                if (!isSettled) {
                    (owner as (Int) -> Unit).invoke(index)
                }
            }
            2 -> {
                val mapped = (owner as SearchesMapping).mapper.map(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            3 -> {
                val converted = ((owner as c_2).b as ListConverter).convert(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(converted)
            }
            4 -> {
                (target as ConstraintStateListener).onConstraintStateChanged(owner as WorkDefinition, value as ConstraintState)
            }
            5 -> {
                val count = (value as Number).toInt()
                // The badge shows only for a positive count with showBadge set; otherwise NoBadge
                // is emitted.
                val badge = if (count > 0 && (owner as BadgeViewModel).showBadge) CountBadge(count) else NoBadge
                (target as FlowCollector<Any?>).emit(badge)
            }
            6 -> {
                val detail = value as AdDetail
                val date: Date = if (DateRules.useAdDate((owner as AdDetailViewModel).settings.mode)) {
                    // With ad dates in use, a missing updateDate falls back to the current time.
                    detail.updateDate ?: Calendar.getInstance(Locale.getDefault()).time
                } else {
                    Calendar.getInstance(Locale.getDefault()).time
                }
                (target as FlowCollector<Any?>).emit(date)
            }
            7 -> {
                val offset = (value as PackedOffset).packed
                val animatable = target as OffsetAnimatable
                // Animate only when both offsets are specified and their x differs. An unspecified
                // offset or a y-only change snaps instead.
                if (OffsetChecks.isSpecified(animatable.currentValue().packed) &&
                    OffsetChecks.isSpecified(offset) &&
                    PackedOffset.xOf(animatable.currentValue().packed) != PackedOffset.xOf(offset)
                ) {
                    (owner as CoroutineScope).launch {
                        animatable.animateTo(PackedOffset(offset))
                    }
                } else {
                    animatable.snapTo(PackedOffset(offset))
                }
            }
            8 -> {
                val search = (value as SearchSelected).search
                val viewModel = owner as SavedSearchViewModel
                // use closes the manager even when findRow throws. A thrown exception is logged
                // and treated as no row.
                val row = viewModel.rowManagerProvider.open().use { manager ->
                    try {
                        manager.findRow(search, "saved_search")
                    } catch (e: Exception) {
                        AppLogger.exception("RowSearchManager", e)
                        null
                    }
                }
                val location = row?.location
                val state = if (viewModel.features.isLocationRowEnabled() && location != null && row != null) {
                    LocationRowVisible(location, row)
                } else {
                    LocationRowHidden
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            9 -> {
                val interaction = value as InteractionEvent
                val instance = target as RippleInstance
                if (interaction is PressStarted) {
                    // The container is created on the first press and cached on the instance for
                    // later presses.
                    var container = instance.container
                    if (container == null) {
                        container = RippleContainers.create(instance.view)
                        instance.container = container
                    }
                    val ripple = container.obtainRipple(instance)
                    ripple.start(
                        interaction,
                        instance.bounded,
                        instance.size,
                        instance.radius,
                        instance.color.value.packed,
                        instance.alpha.value.pressedAlpha,
                        instance.onInvalidate
                    )
                    // Storing the ripple lets a later release or cancel reach this same ripple.
                    instance.activeRipple.value = ripple
                } else if (interaction is PressReleased) {
                    // Release and cancel are handled the same way. Both do nothing when no ripple
                    // is active.
                    instance.activeRipple.value?.release()
                } else if (interaction is PressCancelled) {
                    instance.activeRipple.value?.release()
                } else {
                    instance.stateLayer.handleInteraction(interaction, owner as CoroutineScope)
                }
            }
            10 -> {
                val interaction = value as InteractionEvent
                val node = target as RippleNode
                if (interaction is PressEvent) {
                    // Presses that arrive before the node has a valid size are queued rather than
                    // drawn.
                    if (node.hasValidSize) {
                        node.addRipple(interaction)
                    } else {
                        node.pendingInteractions.add(interaction)
                    }
                } else {
                    var stateLayer = node.stateLayer
                    if (stateLayer == null) {
                        // The state layer is created lazily. Draw is invalidated so the next frame
                        // includes it.
                        stateLayer = StateLayer(node.bounded, node.rippleAlpha)
                        DrawInvalidation.invalidateDraw(node)
                        node.stateLayer = stateLayer
                    }
                    stateLayer.handleInteraction(interaction, owner as CoroutineScope)
                }
            }
            11 -> {
                val selected = value as RecentSearchSelected
                val viewModel = owner as RecentSearchViewModel
                var state: Any = NoRecentLocationRow
                // When features are restricted, the row manager is never opened and
                // NoRecentLocationRow is emitted.
                if (!viewModel.features.isRestricted()) {
                    val search = selected.search
                    val row = viewModel.rowManagerProvider.open().use { manager ->
                        try {
                            manager.findRow(search, "saved_search")
                        } catch (e: Exception) {
                            AppLogger.exception("RowSearchManager", e)
                            null
                        }
                    }
                    val location = row?.location
                    if (viewModel.features.isLocationRowEnabled() && location != null && row != null) {
                        state = RecentLocationRow(location, row)
                    }
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            12 -> {
                (owner as suspend (FlowCollector<Any?>, Any?) -> Unit).invoke(target as FlowCollector<Any?>, value)
            }
            13 -> {
                if ((owner as suspend (Any?) -> Boolean).invoke(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    // Throwing stops upstream collection once the predicate fails. Passing this
                    // lets the catching operator tell its own abort apart from one raised by
                    // another collector.
                    throw AbortFlowException(this)
                }
            }
            14 -> {
                (owner as suspend (Any?) -> Unit).invoke(value)
                (target as FlowCollector<Any?>).emit(value)
            }
            15 -> {
                val prompt = value as PromptState
                val context = (owner as ContextProvider).context
                // A disabled prompt gives NoPrompt whatever the context check says.
                val state = if (prompt.enabled && !ContextChecks.isSatisfied(context)) {
                    PromptUnsatisfied
                } else if (prompt.enabled && ContextChecks.isSatisfied(context)) {
                    PromptSatisfied
                } else {
                    NoPrompt
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            16 -> {
                (target as PageLoader).handleEvent(owner as LoadSource, value as LoadEvent)
            }
            17 -> {
                val event = value as PagingEvent
                // Checking isLoggable first avoids building the message when verbose logging is
                // off.
                if (Log.isLoggable("Paging", Log.VERBOSE)) {
                    val message = "Collected $event"
                    Log.v("Paging", message, null)
                }
                val presenter = target as PagingPresenter
                val receiver = owner as PresenterReceiver
                // Presenting runs on the presenter's main context. Emit suspends until it
                // finishes, so events are presented one at a time and in order.
                withContext(presenter.mainContext) {
                    presenter.present(event, receiver)
                }
            }
            18 -> {
                val collector = target as FlowCollector<Any?>
                val transformed = (value as PagingEvent).map(owner as PageTransform)
                collector.emit(transformed)
            }
            19 -> {
                val preferences = value as PreferencesSnapshot
                // The cast allows null, so SelectedSetting may carry null.
                val selected = preferences.get(SettingsKeys.selectedKey) as String?
                (target as FlowCollector<Any?>).emit(SelectedSetting(selected))
            }
            20 -> {
                val entries = value as List<*>
                // The index is the entry's position in the input, and entries that map to null are
                // dropped. For 3 entries where the second maps to null, 2 items result, built with
                // indices 0 and 2.
                val items = entries.mapIndexedNotNull { index, entry ->
                    (owner as ListingViewModel).itemMapper.map(index, entry as ListingEntry)
                }
                (target as FlowCollector<Any?>).emit(ListingItems(items))
            }
            21 -> {
                val mapped = (owner as MapperHost).mapper.map(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            22 -> {
                val mapped = (owner as MapperProvider).mapper.map(value as List<Any?>)
                (target as FlowCollector<Any?>).emit(mapped)
            }
            23 -> {
                val state = value as LicensesState
                val adapter = target as LicensesAdapter
                // The sorted list replaces the adapter items, and notifyDataSetChanged redraws
                // every row.
                adapter.items = state.licenses.sortedWith(SortComparator(16))
                adapter.notifyDataSetChanged()
                // When an error is present, the list is still updated first and then the activity
                // is finished.
                if (state.error != null) {
                    (owner as LicensesActivity).finish()
                }
            }
            24 -> {
                val count = (value as Number).toInt()
                // A count of zero or less hides the counter even when the feature is enabled.
                val state = if ((owner as CounterViewModel).features.isCounterEnabled() && count > 0) {
                    CounterVisible(count)
                } else {
                    CounterHidden
                }
                (target as FlowCollector<Any?>).emit(state)
            }
            25 -> {
                val query = value as String
                val collector = target as FlowCollector<Any?>
                val resolved = (owner as SuggestionsRepository).resolve(query)
                collector.emit(resolved)
            }
            else -> {
                val query = value as SuggestionsQuery
                // With ignoreText set, the repository gets null instead of the typed text.
                val text = if (!query.ignoreText) query.text else null
                val repository = (owner as SuggestionsViewModel).repository
                val collector = target as FlowCollector<Any?>
                var items = repository.loadSuggestions(query.source, query.selection, text, query.filters)
                val config = (owner as SuggestionsViewModel).config
                if (!config.hideHeader) {
                    // The selection counts as unchanged when it is empty or equal to the source.
                    val selectionUnchanged = query.selection.isEmpty() || query.source == query.selection
                    // The header always goes first, ahead of the loaded items.
                    items = listOf(SuggestionsHeader(config.headerTitle, selectionUnchanged, false)) + items
                }
                collector.emit(SuggestionsResult(items, query.label))
            }
        }
    }
}
