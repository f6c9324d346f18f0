/*
 * Holds a single callable that picks one of many unrelated small tasks by an integer index and
 * runs it against a receiver and an argument held as untyped values. Each branch casts those two
 * values to the types it needs and returns its own result: Unit for side-effect work, a Boolean, a
 * File, an Offset, a rectangle or location value, or a ViewModelProvider.Factory. Many branches
 * share the same pattern of resolving a lazily created ViewModelStoreOwner and choosing its
 * factory through the private helper at the end. Other branches handle layout placement,
 * accessibility bound refreshes, text magnifier positioning, listener removal, hash-set iteration
 * and appending to a batch log file.
 */
package app.callbacks

import ad.detail.presenter2.AdDetailFragment
import ad.listing.card.AdsListFragment
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.o_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import batching.FileWriter
import collection.MutableObjectSet
import datastore.DataStoreName
import geometry.LocationProvider
import geometry.Offset
import io.sentry.android.replay.capture.f_2
import io.sentry.protocol.SentryId
import items.ItemEvent
import items.ItemHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.ListenerHolder
import listeners.ListenerSubscriber
import app.metro.ui.MetroListFragment
import app.coroutines.NoteResultInput
import app.coroutines.NoteResultInputParams
import paging.PagingEvent
import paging.PagingEventWrapper
import placement.PlacementScope
import platform.AnchorState
import platform.PlacementHost
import platform.ScrollHost
import points.Points
import polygons.ZonePolygonsFragment
import app.search.coroutines.ChannelHolder
import recents.RecentSearchesShown
import recents.RecentSearchesShownState
import rects.Rects
import app.map.ItemSelectionListener
import sync.MutableState
import app.mapsearch.MapSearchFragment
import selection.SelectionState
import signup.ConfirmStepFragment
import app.registration.EmailStepFragment
import app.registration.PasswordStepFragment
import app.registration.PhoneStepFragment
import sizes.Sizes
import textfield.HandleType
import textfield.LoadState
import unit.OffsetKt
import unit.OffsetWrapper
import app.util.AppUtils
import zonemap.ZoneMapFragment
import zonelist.ZoneListFragment
import java.io.File
import kotlin.Lazy
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.text.Charsets

/**
 * Field meanings change with caseIndex, so a mismatched receiver or argument type throws
 * ClassCastException at the cast inside the chosen branch rather than at construction.
 */
class DispatchLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any index outside 0 to 25, negative ones included, falls through to the final else
        // branch, which builds a factory for ZoneListFragment.
        return when (caseIndex) {
            0 -> {
                val placementCalculator = receiver as PlacementOwner
                // The wrapping node's placement scope is used when one exists; otherwise the scope
                // comes from the owner required for the node, which is cast to PlacementHost.
                val layoutNode = placementCalculator.outerPlaceable().wrappedBy
                val placementScope = layoutNode?.placementScope
                    ?: (NodeOwners.requireOwner(placementCalculator.node) as PlacementHost).placementScope
                val preparedModifier = argument as PlacementRequest
                val layerBlock = preparedModifier.layerBlock
                // The two branches differ only in whether a layer block is passed to placeAt; both
                // add the placeable's apparent offset to the requested position.
                if (layerBlock == null) {
                    val layoutTextWindowInfo = placementCalculator.outerPlaceable()
                    val target = preparedModifier.position
                    val offset = preparedModifier.zIndex
                    // The scope is prepared for this placeable before placeAt runs, so placement
                    // happens inside that scope.
                    PlacementScope.prepare(placementScope, layoutTextWindowInfo)
                    layoutTextWindowInfo.placeAt(OffsetKt.plus(target, layoutTextWindowInfo.apparentOffset), offset, null)
                } else {
                    val layoutTextWindowInfo2 = placementCalculator.outerPlaceable()
                    val target2 = preparedModifier.position
                    val offset2 = preparedModifier.zIndex
                    PlacementScope.prepare(placementScope, layoutTextWindowInfo2)
                    layoutTextWindowInfo2.placeAt(
                        OffsetKt.plus(target2, layoutTextWindowInfo2.apparentOffset),
                        offset2,
                        layerBlock
                    )
                }
                Unit
            }
            1 -> {
                // When no placed callback is registered, the event is dropped silently.
                val listener = (receiver as Task).owner.placedCallback()
                if (listener != null) {
                    listener.invoke(EventWrapper(argument as Event))
                }
                Unit
            }
            2 -> {
                // Forces the lazy owner, then uses its own default factory if it has one, else the
                // fragment's; the same pattern repeats in the other factory branches.
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as ZonePolygonsFragment).defaultViewModelProviderFactory
                }
            }
            // The Boolean or other result of the key handler is returned unchanged as this
            // lambda's result.
            3 -> PlacementHost.onKeyEvent(receiver as PlacementHost, argument as KeyEvent)
            4 -> {
                val anchorState = receiver as AnchorState
                val startHandle = anchorState.startHolder
                val endHandle = anchorState.endHolder
                val startPrev = anchorState.startPrev
                val endPrev = anchorState.endPrev
                // A delta is the current value of a handle minus the value stored on the previous
                // call, so with startPrev 100 and a current value of 120 the delta is 20; a
                // missing handle or missing previous value counts as 0.
                val startDelta =
                    if (startHandle != null && startPrev != null) startHandle.value.invoke() - startPrev else 0.0f
                val endDelta =
                    if (endHandle != null && endPrev != null) endHandle.value.invoke() - endPrev else 0.0f
                // Bounds refresh, view invalidation and range registration run only when at least
                // one handle moved since the last call.
                if (startDelta != 0.0f || endDelta != 0.0f) {
                    val index = anchorState.index
                    val accessibilityNodeProvider = argument as ScrollHost
                    val virtualId = accessibilityNodeProvider.resolveIndex(index)
                    val focusedEntry = accessibilityNodeProvider.layout().get(accessibilityNodeProvider.focusKey)
                    if (focusedEntry != null) {
                        // An IllegalStateException from reading bounds is swallowed, so view
                        // invalidation and range registration below still run.
                        try {
                            val nodeInfo = accessibilityNodeProvider.window
                            if (nodeInfo != null) {
                                val bounds: Rect = accessibilityNodeProvider.boundsOf(focusedEntry)
                                nodeInfo.info.setBoundsInScreen(bounds)
                            }
                        } catch (e2: IllegalStateException) {
                            // Ignored.
                        }
                    }
                    accessibilityNodeProvider.view.invalidate()
                    val entry = accessibilityNodeProvider.layout().get(virtualId)
                    if (entry != null) {
                        val semanticsNode = entry.semanticsNode
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                // Handles are stored under the resolved virtual id only when the
                                // entry has both a semantics node and a layout node.
                                if (startHandle != null) {
                                    accessibilityNodeProvider.startRanges.put(virtualId, startHandle)
                                }
                                if (endHandle != null) {
                                    accessibilityNodeProvider.endRanges.put(virtualId, endHandle)
                                }
                                accessibilityNodeProvider.invalidateSubtree(layoutNode)
                            }
                        }
                    }
                }
                // Previous values are updated on every call, whether or not anything moved, so the
                // next call measures movement from this point.
                if (startHandle != null) {
                    anchorState.startPrev = startHandle.value.invoke()
                }
                if (endHandle != null) {
                    anchorState.endPrev = endHandle.value.invoke()
                }
                Unit
            }
            5 -> viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                (receiver as MapSearchFragment).defaultViewModelProviderFactory
            }
            6 -> {
                // A non-null provider is returned as is; otherwise the result is a rectangle at
                // the zero offset with the requester's size, or null when the requester's node is
                // detached.
                val locationProvider = receiver as LocationProvider?
                if (locationProvider == null) {
                    val locationRequester = argument as LocationRequester
                    val locationRequester2 =
                        if (locationRequester.node().isAttached) locationRequester else null
                    locationRequester2?.let { Rects.of(0L, Sizes.toSize(it.size)) }
                } else {
                    locationProvider
                }
            }
            7 -> {
                val loadState = receiver as LoadState
                val pagingEvent = (argument as PagingEvent).value
                // The paging value is rewrapped before being handed to the action, and the branch
                // always reports true.
                loadState.onAction.invoke(PagingEventWrapper(pagingEvent))
                true
            }
            8 -> {
                val context = receiver as Context
                // The result is a File path such as filesDir/datastore/settings.preferences_pb for
                // a name of settings; the file is not created here.
                File(
                    context.applicationContext.filesDir,
                    "datastore/${(argument as DataStoreName).name}.preferences_pb",
                )
            }
            9 -> {
                val subscribers = (receiver as ListenerHolder).registry
                val observer = argument as ListenerSubscriber
                // Removal and the emptiness check share one lock, so no other holder of the lock
                // can add a listener between them.
                synchronized(subscribers.lock) {
                    // Tracking stops only when this observer was actually present and its removal
                    // left the set empty; removing an unknown observer never stops tracking.
                    if (subscribers.listeners.remove(observer) && subscribers.listeners.isEmpty()) {
                        subscribers.stopTracking()
                    }
                }
                Unit
            }
            10 -> {
                // The upper 32 bits of the packed value are read as the magnifier width in the
                // check below.
                val magnifierSize =
                    ((argument as MutableState<Any?>).value as OffsetWrapper).packedValue
                val utils = receiver as SelectionState
                val dragPosition = utils.currentDragPosition()
                // Unspecified offset unless a magnifier center can be computed.
                var center = 9205357640488583168L
                if (dragPosition != null) {
                    val text = utils.textState?.textDelegate?.text
                    if (text != null && text.text.length != 0) {
                        // The selection value packs the start in its upper 32 bits and the end in
                        // its lower 32, so the cursor and start handles read the start and the end
                        // handle reads the end.
                        val rangeEdge = when (utils.draggingHandle.value) {
                            null -> null
                            HandleType.Cursor, HandleType.SelectionStart -> utils.textFieldValue().selection shr 32
                            HandleType.SelectionEnd -> utils.textFieldValue().selection and 0xffffffffL
                        }
                        if (rangeEdge != null) {
                            val rawOffset = rangeEdge.toInt()
                            val layoutResult = utils.textState?.layoutResult()
                            if (layoutResult != null) {
                                val currentText = utils.textState?.textDelegate?.text
                                if (currentText != null) {
                                    // The raw selection offset is mapped into transformed text and
                                    // clamped to the text length, so a mapping past the end still
                                    // picks a valid line.
                                    val transformedOffset = utils.offsetMapping.originalToTransformed(rawOffset)
                                    val clampedOffset = transformedOffset.coerceIn(0, currentText.text.length)
                                    val dragX = Offset.xOf(layoutResult.toInnerPosition(dragPosition.packedValue))
                                    val layout = layoutResult.layout
                                    val line = layout.lineForOffset(clampedOffset)
                                    val lineLeft = layout.lineLeft(line)
                                    val lineRight = layout.lineRight(line)
                                    // The drag x is clamped to the line's horizontal span; for a
                                    // line from 10 to 200 and a drag at 250, centerX becomes 200.
                                    val centerX = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                                    // A zero-size magnifier always gets a center; otherwise the
                                    // center is set only when the drag is within half the width of
                                    // the clamped x. With width 80 and the drag 50 past the line
                                    // edge, 50 exceeds 40 and the center stays unspecified.
                                    if (OffsetWrapper.packedEquals(magnifierSize, 0L) ||
                                        !(abs(dragX - centerX) > (magnifierSize shr 32).toInt() / 2)
                                    ) {
                                        val metrics = layout.metrics
                                        val lineTop = metrics.lineTop(line)
                                        // The vertical center is the middle of the line, so a line
                                        // spanning 20 to 40 yields y equal to 30.
                                        center = Points.pack(centerX, (metrics.lineBottom(line) - lineTop) / 2 + lineTop)
                                    }
                                }
                            }
                        }
                    }
                }
                Offset(center)
            }
            11 -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as EmailStepFragment).defaultViewModelProviderFactory
                }
            }
            12 -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as PasswordStepFragment).defaultViewModelProviderFactory
                }
            }
            13 -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as PhoneStepFragment).defaultViewModelProviderFactory
                }
            }
            14 -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as ConfirmStepFragment).defaultViewModelProviderFactory
                }
            }
            15 -> {
                val shown = receiver as RecentSearchesShown
                val dragScope = shown.dragScope
                val anchors = shown.anchors()
                // A NaN position means the anchors have no position for this value; the offset,
                // velocity and drag target are then left unchanged.
                val position = anchors.positionOf(argument)
                if (!position.isNaN()) {
                    val state = dragScope.state
                    state.offset.update(position)
                    state.lastVelocity.update(0.0f)
                    shown.updateDragTarget(null)
                }
                // The current value is recorded even when no anchor position was found.
                shown.updateCurrentValue(argument)
                Unit
            }
            16 -> {
                val updateChannelCallback = receiver as ChannelHolder
                // Closing is launched in the given scope only when the state accepts a change to
                // Closed; the branch returns true either way.
                if (updateChannelCallback.state.confirmValueChange.invoke(RecentSearchesShownState.Closed) as Boolean) {
                    (argument as CoroutineScope).launch {
                        updateChannelCallback.close()
                    }
                }
                true
            }
            17 -> {
                val notes = (receiver as AdDetailFragment).notesLauncher
                // The notes launcher is started with the wrapped parameters and the host
                // fragment's activity, which must be attached or requireActivity throws.
                AppUtils.launchActivityResult(
                    notes,
                    NoteResultInput(argument as NoteResultInputParams),
                    (
                        (receiver as AdDetailFragment).requireActivity()
                        )
                )
                Unit
            }
            18 -> {
                val objectSet = receiver as MutableObjectSet<*>
                val objects = objectSet.elements
                val metadata = objectSet.metadata
                // Metadata carries one extra word, so with three words lastIndex is 1 and only
                // words 0 and 1 are scanned; fewer than two words means no iteration at all.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var word = metadata[i]
                        // Words that fail this mask test are skipped whole without inspecting
                        // their slots.
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            // This evaluates to 8 for every word before the last and to 7 for the
                            // last; for i below lastIndex the inverted difference is non-negative
                            // and shifts to 0, while at lastIndex it is -1 and shifts to 1.
                            val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                            for (slot in 0 until bitCount) {
                                // A metadata byte below 0x80 marks an occupied slot.
                                if ((word and 0xffL) < 128L) {
                                    // Word i covers slots i times 8 through i times 8 plus 7, so
                                    // slot 2 of word 1 reads element 10.
                                    val element: Any? = objects[(i shl 3) + slot]
                                    (argument as ItemSelectionListener).onItemSelected(element as app.map.search2.ComponentWrapper)
                                }
                                word = word shr 8
                            }
                            // A partial count only happens on the last word, so the loop ends
                            // there.
                            if (bitCount != 8) {
                                break
                            }
                        }
                        if (i == lastIndex) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }
            19 -> {
                // Records are appended to one batch file until it grows too large, then a fresh
                // file is started.
                val writer = receiver as FileWriter
                var logFile = writer.batchFile()
                // A file that did not exist is created and given the opening header, and its first
                // record is written without a leading comma.
                var isNewOrEmptyFile = !logFile.exists()
                if (isNewOrEmptyFile) {
                    logFile.createNewFile()
                    writer.write(
                        "{\"batch\":[".toByteArray(Charsets.UTF_8),
                        logFile
                    )
                }
                // Once the current file exceeds 475000 bytes, the writer rotates, a new file
                // receives the header, and the record goes there as the first entry.
                if (logFile.length() > 475000) {
                    FileWriter.rotate(writer)
                    logFile = writer.batchFile()
                    logFile.createNewFile()
                    isNewOrEmptyFile = true
                    writer.write(
                        "{\"batch\":[".toByteArray(Charsets.UTF_8),
                        logFile
                    )
                }
                val string = argument as String
                writer.write(
                    ("${if (isNewOrEmptyFile) "" else ","}$string".toByteArray(
                        Charsets.UTF_8
                    )),
                    logFile
                )
                Unit
            }
            20 -> {
                // The message appears only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animating to start")
                }
                o_2.a(receiver, argument as ViewGroup)
                Unit
            }
            21 -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as AdsListFragment).defaultViewModelProviderFactory
                }
            }
            22 -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as MetroListFragment).defaultViewModelProviderFactory
                }
            }
            23 -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as ZoneMapFragment).defaultViewModelProviderFactory
                }
            }
            24 -> {
                val block = (receiver as ItemHolder).onEvent
                block.invoke(argument as ItemEvent)
                Unit
            }
            25 -> {
                (argument as f_2).h?.i(
                    "replay.id",
                    (receiver as SentryId?).toString()
                )
                Unit
            }
            else -> {
                viewModelFactory(argument as Lazy<ViewModelStoreOwner>) {
                    (receiver as ZoneListFragment).defaultViewModelProviderFactory
                }
            }
        }
    }
}

// Prefers the owner's own default factory and falls back to the fragment's.
private fun viewModelFactory(
    lazy: Lazy<ViewModelStoreOwner>,
    default: () -> ViewModelProvider.Factory,
): ViewModelProvider.Factory {
    // Reading value forces the lazy owner to be created on the first factory request.
    val component = lazy.value
    val hasDefaultViewModel = component as? HasDefaultViewModelProviderFactory
    // The fallback lambda runs only when the owner does not implement
    // HasDefaultViewModelProviderFactory.
    return hasDefaultViewModel?.defaultViewModelProviderFactory ?: default()
}
