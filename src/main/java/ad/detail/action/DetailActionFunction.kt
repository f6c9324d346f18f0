/*
 * Runs many small zero-argument actions through one function-reference class: each instance holds
 * a receiver and an integer kind, and invoke casts the receiver to the type that kind expects and
 * runs that action. The actions cover view content capture and focus clearing, ad-detail clicks
 * that log an analytics event through the presenter's eventLogger and then open a web view, map,
 * screen or external link, onboarding pager navigation toggles, flag and back-dispatcher updates,
 * and a three-pass flush of pending focus invalidations. An instance keeps nothing beyond its
 * constructor values, so one receiver can back several kinds. A kind paired with a receiver of
 * another type fails at the cast with a ClassCastException, and any kind not listed falls through
 * to the messaging threads action. The file-level suppression lets the code use internal Compose
 * declarations directly.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package ad.detail.action

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.getFocusState
import androidx.compose.ui.focus.refreshFocusEventNodes
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.DelegatingNode
import reflectaccess.addLayoutNodeChildren
import reflectaccess.pop
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import app.ad2.AdManager
import app.ads.analytics.AdPosition
import app.ads.analytics.AdViewMapClickedEvent
import app.ads.analytics.ButtonPosition
import app.ads.analytics.DetailBookingClickedEvent
import app.ads.analytics.DetailEnergeticEfficiencyExpandedEvent
import app.ads.analytics.DetailExpandFeatureTagsClickedEvent
import app.ads.analytics.DetailMainDataExpandedEvent
import app.ads.analytics.DetailReportErrorsClickedEvent
import app.ads.analytics.InteractionType
import app.ads.analytics.MortgageActionType
import app.ads.analytics.MortgageClickEvent
import app.ads.analytics.PrenotaAstaPvpClickedEvent
import app.intents.IntentFactory
import app.launcher.ActivityStarter
import app.main.events.SearchesPrimaryAction
import app.main.events.SearchesSecondaryAction
import app.main.events.ThreadsAction
import mediamodel.MediaType
import app.results.ActivityResultHelper
import app.search.SearchesViewModel
import app.state.FlagController
import app.utils.CommonUtils
import adreport.AdReportErrorInput
import ad.detail.presenter2.AdDetailPresenter
import ad.detail.presenter2.ScrollAnimationListener
import it.mivenia.android.ad.detail.energy.presentation.EnergyEfficiencyActivity
import it.mivenia.android.ad.detail.feature.presentation.KeyFeaturesActivity
import mapping.AdMapper
import it.mivenia.android.domain.ServiceLocator
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.MutableStateFlow
import ui.onboarding.OnboardingViewModel
import ui.onboarding.PagerUiState
import messages.MessagingThreadsViewModel

/**
 * Passes the constructor's reference metadata straight to FunctionReferenceImpl and adds
 * Function0, so an instance can go wherever a () -> Any? is expected; kind is exposed as a plain
 * JVM field, picks the branch that invoke runs, and must match the runtime type of receiver.
 */
class DetailActionFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * Each branch casts receiver and returns Unit, except kind 0, which returns a content capture
     * session wrapper or null, and kind 2, which returns whatever the reflective call yields.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val view = receiver as View
            // On API 30 and up the view is marked important for content capture before its session
            // is read; on older levels the flag is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
            // Below API 29 the result is always null; from API 29 a missing session also gives
            // null, and otherwise the platform session is wrapped together with the view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val session = view.contentCaptureSession
                if (session == null) null else ContentCaptureSessionCompat.toContentCaptureSessionCompat(session, view)
            } else {
                null
            }
        }

        1 -> {
            val focusable = receiver as AndroidComposeView
            // Clears focus only when the Compose view itself or one of its descendants holds it,
            // so calling this on an unfocused view changes nothing.
            if (focusable.isFocused || focusable.hasFocus() == true) {
                focusable.clearFocus()
            }
            Unit
        }

        2 -> {
            // Calls the view's private onFetchFocusRect by name and passes its result back
            // unchanged as invoke's result.
            reflectaccess.PrivateCalls.invoke(receiver as AndroidComposeView, "onFetchFocusRect")
        }

        3 -> {
            // The cast still fails with a ClassCastException if receiver is not a ServiceLocator,
            // even though reset is called on the class and not on that instance.
            val serviceLocator = receiver as ServiceLocator
            ServiceLocator.reset()
            Unit
        }

        // Kinds 4 and 5 differ only in which searches action they send to the view model.
        4 -> {
            (receiver as SearchesViewModel).dispatch(SearchesPrimaryAction)
            Unit
        }

        5 -> {
            (receiver as SearchesViewModel).dispatch(SearchesSecondaryAction)
            Unit
        }

        6 -> {
            val adDetailPresenter = receiver as AdDetailPresenter
            // Kind 6 logs a mortgage click with the fixed bottom position and the Calculate action
            // whether or not a mortgage exists.
            val btnPosition = ButtonPosition.BOTTOM
            val type = MortgageActionType.Calculate
            val adInfo = AdMapper.toAdInfo(adDetailPresenter.ad)
            val advertiserInfo = CommonUtils.toAdvertiserInfo(adDetailPresenter.ad)
            adDetailPresenter.eventLogger.track(MortgageClickEvent(btnPosition, type, adInfo, advertiserInfo))
            // The web view opens only when the ad has mortgageDetail, and it loads that detail's
            // url.
            adDetailPresenter.ad.mortgageDetail?.let {
                adDetailPresenter.fragment.openWebView(it.url)
            }
            Unit
        }

        7 -> {
            val adDetailPresenter2 = receiver as AdDetailPresenter
            // isLoading works as a toggle: when it is already set, the call only restores the view
            // state and leaves isLoading set; otherwise the map click is logged and isLoading is
            // set at the end.
            if (adDetailPresenter2.isLoading) {
                adDetailPresenter2.restoreViewState()
            } else {
                val buttonPosition = AdPosition.Bottom
                val adInfo3 = AdMapper.toAdInfo(adDetailPresenter2.ad)
                adDetailPresenter2.eventLogger.track(AdViewMapClickedEvent(adInfo3, buttonPosition))
                val displayName = AdManager.getDisplayName(adDetailPresenter2.ad)
                val map = adDetailPresenter2.fragment.mapView
                // With no map view nothing is animated, yet isLoading still becomes true below, so
                // the next call takes the restore path.
                if (map != null) {
                    adDetailPresenter2.fragment.binding.appBar.run {
                        val viewTreeObserver = this.viewTreeObserver
                        // The listener is attached before the app bar collapses, so it is in place
                        // for the layout pass that the collapse causes; it receives the observer
                        // itself along with the fragment, display name and map it works with.
                        viewTreeObserver.addOnGlobalLayoutListener(
                            ScrollAnimationListener(viewTreeObserver, this, adDetailPresenter2.fragment, displayName, map)
                        )
                    }
                    // Collapses the app bar without animation, because the second argument is
                    // false.
                    adDetailPresenter2.fragment.binding.appBar.setExpanded(false, false)
                }
                adDetailPresenter2.isLoading = true
            }
            Unit
        }

        8 -> {
            val adDetailPresenter3 = receiver as AdDetailPresenter
            // Logs the report-errors click first, then starts the report screen for the current ad
            // through shareLauncher; launchSafely receives the hosting activity along with the
            // launcher and the input.
            adDetailPresenter3.eventLogger.track(DetailReportErrorsClickedEvent.INSTANCE)
            val currentAd = adDetailPresenter3.ad
            val fragment = adDetailPresenter3.fragment
            val input = AdReportErrorInput(currentAd)
            val activity = fragment.requireActivity()
            ActivityResultHelper.launchSafely(fragment.shareLauncher, input, activity)
            Unit
        }

        9 -> {
            val adDetailPresenter4 = receiver as AdDetailPresenter
            val energyClass = adDetailPresenter4.ad.energyClass
            // With no energy class nothing is logged and no screen opens; otherwise the class is
            // passed to EnergyEfficiencyActivity under arg_energy_class.
            if (energyClass != null) {
                val adInfo4 = AdMapper.toAdInfo(adDetailPresenter4.ad)
                adDetailPresenter4.eventLogger.track(DetailEnergeticEfficiencyExpandedEvent(adInfo4))
                val fragment2 = adDetailPresenter4.fragment
                val activity = fragment2.requireActivity()
                val context = fragment2.requireContext()
                val intent = IntentFactory.create(context, EnergyEfficiencyActivity::class.java)
                    .putExtra("arg_energy_class", energyClass)
                // The intent is built from the fragment's context but started through its
                // activity.
                ActivityStarter.start(activity, intent)
            }
            Unit
        }

        10 -> {
            val adDetailPresenter5 = receiver as AdDetailPresenter
            // The event is logged before the link is built, so it is recorded regardless of what
            // the auction data holds.
            adDetailPresenter5.eventLogger.track(PrenotaAstaPvpClickedEvent.PRENOTA_ASTA_PVP)
            // Uses the url of extDetail.auctionPvp when both are present, and passes null to
            // Uri.parse otherwise.
            val uri = Uri.parse(adDetailPresenter5.ad.extDetail?.auctionPvp.let { if (it != null) it.url else null })
            // Opens the parsed link with a generic view intent started from the fragment.
            adDetailPresenter5.fragment.startActivity(Intent("android.intent.action.VIEW", uri))
            Unit
        }

        11 -> {
            val adDetailPresenter6 = receiver as AdDetailPresenter
            // A visible presenter reports the booking click as SWIPE and a hidden one as SELECT.
            val rateResultTrackingData = if (adDetailPresenter6.isVisible) InteractionType.SWIPE else InteractionType.SELECT
            // Unlike the other branches, this ad info also carries the presenter's sourceId and
            // searchContext, with null in the second position.
            val adInfoBuyBox = AdMapper.toAdInfo(
                adDetailPresenter6.ad, null, adDetailPresenter6.sourceId, adDetailPresenter6.searchContext
            )
            adDetailPresenter6.eventLogger.track(
                DetailBookingClickedEvent(rateResultTrackingData, adInfoBuyBox, CommonUtils.toAdvertiserInfo(adDetailPresenter6.ad))
            )
            // The booking link comes from externalUrl and opens outside the screen through a view
            // intent.
            val externalUrl = adDetailPresenter6.ad.externalUrl
            val uri2 = Uri.parse(externalUrl?.url)
            adDetailPresenter6.fragment.startActivity(Intent("android.intent.action.VIEW", uri2))
            Unit
        }

        12 -> {
            val adDetailPresenter7 = receiver as AdDetailPresenter
            // The main-data expanded event is logged only while isMainDataExpanded is false; the
            // features screen opens either way.
            if (!adDetailPresenter7.ad.isMainDataExpanded) {
                val adInfo5 = AdMapper.toAdInfo(adDetailPresenter7.ad)
                adDetailPresenter7.eventLogger.track(DetailMainDataExpandedEvent(adInfo5))
            }
            val keyFeaturesGroups = adDetailPresenter7.ad.keyFeaturesGroups
            val featuresTags = adDetailPresenter7.ad.featuresTags
            val fragment4 = adDetailPresenter7.fragment
            val activity = fragment4.requireActivity()
            val context4 = fragment4.requireContext()
            val intent = IntentFactory.create(context4, KeyFeaturesActivity::class.java)
            // A null group list stays null in the extra, while a present one is copied into an
            // ArrayList, the type that the Parcelable list extra takes.
            val groups = if (keyFeaturesGroups != null) ArrayList(keyFeaturesGroups) else null
            val withGroups = intent.putParcelableArrayListExtra("arg_key_features_groups", groups)
            // Feature tags are always copied into an ArrayList and put onto the intent returned by
            // the groups step, so both extras end up on one intent.
            val withTags = withGroups.putStringArrayListExtra("arg_feature_tags", ArrayList(featuresTags))
            ActivityStarter.start(activity, withTags)
            Unit
        }

        13 -> {
            val adDetailPresenter8 = receiver as AdDetailPresenter
            val adInfo6 = AdMapper.toAdInfo(adDetailPresenter8.ad)
            // Only logs the expand click; no navigation happens here.
            adDetailPresenter8.eventLogger.track(DetailExpandFeatureTagsClickedEvent(adInfo6))
            Unit
        }

        // Opens the floor-plan media, with the bottom position given as the source.
        14 -> {
            (receiver as AdDetailPresenter).openMediaType(MediaType.FLOOR_PLANS, AdPosition.Bottom)
            Unit
        }

        // Compare-and-set loop. If another writer replaces the value between the read and the set,
        // the loop retries with the fresh value. Only isNavigationEnabled changes; every other field is
        // carried over by copy.
        15 -> {
            val onboardingViewModel = receiver as OnboardingViewModel
            var pagerState: MutableStateFlow<PagerUiState>
            var value: PagerUiState
            do {
                // Both the flow and its value are read again on every retry.
                pagerState = onboardingViewModel.pagerState
                value = pagerState.value
            } while (!pagerState.compareAndSet(value, value.copy(isNavigationEnabled = true)))
            Unit
        }

        16 -> {
            // Uses the same compare-and-set loop as kind 15 but turns navigation off; here the
            // flow is read once before the loop and only its value is read again on retry.
            val pagerState = (receiver as OnboardingViewModel).pagerState
            var value2: PagerUiState
            do {
                value2 = pagerState.value
            } while (!pagerState.compareAndSet(value2, value2.copy(isNavigationEnabled = false)))
            Unit
        }

        // Kinds 17 and 18 make the same reflective updateEnabledCallbacks call on the back-press
        // dispatcher.
        17 -> {
            reflectaccess.PrivateCalls.invoke(receiver as OnBackPressedDispatcher, "updateEnabledCallbacks")
            Unit
        }

        18 -> {
            reflectaccess.PrivateCalls.invoke(receiver as OnBackPressedDispatcher, "updateEnabledCallbacks")
            Unit
        }

        // Kind 19 sets the controller's flag, while kinds 20 and 21 both clear it.
        19 -> {
            (receiver as FlagController).flag.set(true)
            Unit
        }

        20 -> {
            (receiver as FlagController).flag.set(false)
            Unit
        }

        21 -> {
            (receiver as FlagController).flag.set(false)
            Unit
        }

        // The three passes must run in this order: the first fills focusTargetNodes, the second
        // checks that set to decide which event nodes are notified now, and the third re-evaluates
        // the collected targets, using the targets that the second pass deferred.
        22 -> {
            // Applies the focus invalidations collected since the last pass.
            val invalidationManager = receiver as FocusInvalidationManager

            // Collects the focus targets below every invalidated focus properties node.
            val focusPropertiesNodes = reflectaccess.PrivateCalls.field<androidx.collection.MutableScatterSet<FocusPropertiesModifierNode>>(invalidationManager, "focusPropertiesNodes")
            // Reads the scatter set's backing arrays directly: elements holds the entries and
            // metadata packs one control byte per slot, eight slots to each Long word.
            val propertiesElements = focusPropertiesNodes.elements
            val propertiesMetadata = focusPropertiesNodes.metadata
            // The last group is metadata.size - 2; with fewer than two metadata words it is
            // negative and the whole walk is skipped.
            val propertiesLastGroup = propertiesMetadata.size - 2
            val focusTargetNodes = reflectaccess.PrivateCalls.field<androidx.collection.MutableScatterSet<FocusTargetNode>>(invalidationManager, "focusTargetNodes")
            if (propertiesLastGroup >= 0) {
                var group = 0
                while (true) {
                    var slots = propertiesMetadata[group]
                    // Groups without any full slot are skipped.
                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                        // Every group but the last covers 8 slots and the last covers 7; with a
                        // last group of 2, group 0 gives (0 - 2).inv() = 1, which ushr 31 turns
                        // into 0, so 8 slots, and group 2 gives 0.inv() = -1, which ushr 31 turns
                        // into 1, so 7 slots.
                        val slotCount = 8 - ((group - propertiesLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // The lowest byte of slots describes the current slot, and a value
                            // below 128 marks it as holding an entry; slots moves right by 8 after
                            // each slot.
                            if ((slots and 0xffL) < 128L) {
                                // The element index is group times 8 plus slot, so group 2, slot 5
                                // reads element 21.
                                val propertiesNode = propertiesElements[(group shl 3) + slot] as FocusPropertiesModifierNode
                                val selfNode = propertiesNode.node
                                var node: Modifier.Node? = selfNode
                                // A detached properties node is skipped entirely, so it
                                // contributes no targets.
                                if (selfNode.isAttached) {
                                    var stack: MutableVector<Modifier.Node>? = null
                                    // Walks the node itself: a FocusTargetNode is collected, and a
                                    // DelegatingNode that carries the 0x400 kind bit has its
                                    // delegate chain searched for nodes with that bit.
                                    while (node != null) {
                                        if (node is FocusTargetNode) {
                                            focusTargetNodes.add(node)
                                        } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                            var delegate = node.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    // With exactly one matching delegate the walk simply
                                                    // moves onto it; a second match pushes the current
                                                    // node once, and each further matching delegate,
                                                    // onto a stack for later.
                                                    if (++count == 1) {
                                                        node = delegate
                                                    } else {
                                                        if (stack == null) {
                                                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                        }
                                                        if (node != null) {
                                                            stack.add(node)
                                                            node = null
                                                        }
                                                        stack.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            // A single match continues the loop on that delegate
                                            // without popping; with no match or several matches,
                                            // the next node comes off the stack.
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        node = stack.pop()
                                    }
                                    // Then searches the node's descendants, starting at its next
                                    // modifier in the chain, or at its layout node's children when
                                    // the chain ends here.
                                    val parentNode = propertiesNode.node
                                    if (!parentNode.isAttached) {
                                        throw IllegalStateException("visitChildren called on an unattached node")
                                    }
                                    val branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    val firstChild = parentNode.child
                                    if (firstChild == null) {
                                        branches.addLayoutNodeChildren(parentNode)
                                    } else {
                                        branches.add(firstChild)
                                    }
                                    while (branches.isNotEmpty()) {
                                        // Branches are taken last-in first-out, so the search runs
                                        // depth-first.
                                        val branch = branches.removeAt(branches.size - 1)
                                        // A branch whose aggregate child kinds lack the 0x400 bit
                                        // holds nothing to find in its chain, so the search moves
                                        // straight to its layout node's children.
                                        if ((branch.aggregateChildKindSet and 0x400) == 0) {
                                            branches.addLayoutNodeChildren(branch)
                                            continue
                                        }
                                        var child: Modifier.Node? = branch
                                        // Follows the modifier chain to the first node with the
                                        // 0x400 bit, expands it and its delegates in the same way
                                        // as above, then breaks, so nothing past that node in this
                                        // branch is searched.
                                        while (child != null) {
                                            if ((child.kindSet and 0x400) != 0) {
                                                var childStack: MutableVector<Modifier.Node>? = null
                                                while (child != null) {
                                                    if (child is FocusTargetNode) {
                                                        focusTargetNodes.add(child)
                                                    } else if ((child.kindSet and 0x400) != 0 && child is DelegatingNode) {
                                                        var delegate = child.delegate
                                                        var count = 0
                                                        while (delegate != null) {
                                                            if ((delegate.kindSet and 0x400) != 0) {
                                                                if (++count == 1) {
                                                                    child = delegate
                                                                } else {
                                                                    if (childStack == null) {
                                                                        childStack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                                    }
                                                                    if (child != null) {
                                                                        childStack.add(child)
                                                                        child = null
                                                                    }
                                                                    childStack.add(delegate)
                                                                }
                                                            }
                                                            delegate = delegate.child
                                                        }
                                                        if (count == 1) {
                                                            continue
                                                        }
                                                    }
                                                    child = childStack.pop()
                                                }
                                                break
                                            }
                                            child = child.child
                                        }
                                    }
                                }
                            }
                            // Moves the next slot's control byte into the low position.
                            slots = slots shr 8
                        }
                        // Only the final group has 7 slots, so finishing it ends the walk; a full
                        // group moves on to the next one.
                        if (slotCount != 8) {
                            break
                        }
                    }
                    // This check ends the walk when the last group was skipped by the occupancy
                    // test and the slot-count break was never reached.
                    if (group == propertiesLastGroup) {
                        break
                    }
                    group++
                }
            }
            // The set is cleared only after the walk, because the loop reads its arrays in place.
            focusPropertiesNodes.clear()

            // Sends focus events to invalidated event nodes whose targets are not refreshed anyway.
            val focusEventNodes = reflectaccess.PrivateCalls.field<androidx.collection.MutableScatterSet<FocusEventModifierNode>>(invalidationManager, "focusEventNodes")
            // Walks focusEventNodes slot by slot in the same way, looking at each event node
            // together with the focus targets on or below it.
            val eventElements = focusEventNodes.elements
            val eventMetadata = focusEventNodes.metadata
            val eventLastGroup = eventMetadata.size - 2
            // invalidatedTargets collects targets whose event nodes the third pass must refresh
            // even if the target's own state does not change.
            val invalidatedTargets = reflectaccess.PrivateCalls.field<androidx.collection.MutableScatterSet<FocusTargetNode>>(invalidationManager, "focusTargetsWithInvalidatedFocusEvents")
            if (eventLastGroup >= 0) {
                var group = 0
                while (true) {
                    var slots = eventMetadata[group]
                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                        val slotCount = 8 - ((group - eventLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((slots and 0xffL) < 128L) {
                                val focusEventNode = eventElements[(group shl 3) + slot] as FocusEventModifierNode
                                val selfNode = focusEventNode.node
                                var node: Modifier.Node? = selfNode
                                // A detached event node is told it is Inactive and is not
                                // searched.
                                if (!selfNode.isAttached) {
                                    focusEventNode.onFocusEvent(FocusStateImpl.Inactive)
                                } else {
                                    // requiresUpdate stays true unless a target found for this
                                    // node is already queued in focusTargetNodes; aggregated
                                    // becomes true once a second target turns up; focusTarget
                                    // keeps the last target seen.
                                    var requiresUpdate = true
                                    var aggregated = false
                                    var focusTarget: FocusTargetNode? = null
                                    var stack: MutableVector<Modifier.Node>? = null
                                    while (node != null) {
                                        if (node is FocusTargetNode) {
                                            if (focusTarget != null) {
                                                aggregated = true
                                            }
                                            // A target that is queued for the third pass takes
                                            // over the notification: it is marked in
                                            // invalidatedTargets and this node is not notified
                                            // now, so the third pass refreshes it.
                                            if (focusTargetNodes.contains(node)) {
                                                invalidatedTargets.add(node)
                                                requiresUpdate = false
                                            }
                                            focusTarget = node
                                        } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                            var delegate = node.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.kindSet and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        node = delegate
                                                    } else {
                                                        if (stack == null) {
                                                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                        }
                                                        if (node != null) {
                                                            stack.add(node)
                                                            node = null
                                                        }
                                                        stack.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        node = stack.pop()
                                    }
                                    // Searches the descendants exactly as in the first pass, doing
                                    // the same bookkeeping for each target found there.
                                    val parentNode = focusEventNode.node
                                    if (!parentNode.isAttached) {
                                        throw IllegalStateException("visitChildren called on an unattached node")
                                    }
                                    val branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    val firstChild = parentNode.child
                                    if (firstChild == null) {
                                        branches.addLayoutNodeChildren(parentNode)
                                    } else {
                                        branches.add(firstChild)
                                    }
                                    while (branches.isNotEmpty()) {
                                        val branch = branches.removeAt(branches.size - 1)
                                        if ((branch.aggregateChildKindSet and 0x400) == 0) {
                                            branches.addLayoutNodeChildren(branch)
                                        } else {
                                            var child: Modifier.Node? = branch
                                            while (child != null) {
                                                if ((child.kindSet and 0x400) != 0) {
                                                    var childStack: MutableVector<Modifier.Node>? = null
                                                    while (child != null) {
                                                        if (child is FocusTargetNode) {
                                                            if (focusTarget != null) {
                                                                aggregated = true
                                                            }
                                                            if (focusTargetNodes.contains(child)) {
                                                                invalidatedTargets.add(child)
                                                                requiresUpdate = false
                                                            }
                                                            focusTarget = child
                                                        } else if ((child.kindSet and 0x400) != 0 && child is DelegatingNode) {
                                                            var delegate = child.delegate
                                                            var count = 0
                                                            while (delegate != null) {
                                                                if ((delegate.kindSet and 0x400) != 0) {
                                                                    if (++count == 1) {
                                                                        child = delegate
                                                                    } else {
                                                                        if (childStack == null) {
                                                                            childStack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                                        }
                                                                        if (child != null) {
                                                                            childStack.add(child)
                                                                            child = null
                                                                        }
                                                                        childStack.add(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.child
                                                            }
                                                            if (count == 1) {
                                                                continue
                                                            }
                                                        }
                                                        child = childStack.pop()
                                                    }
                                                    break
                                                }
                                                child = child.child
                                            }
                                        }
                                    }
                                    // With one target the node receives that target's state, with
                                    // several it receives getFocusState, and with none it receives
                                    // Inactive; for example, two child targets that are not queued
                                    // lead to getFocusState.
                                    if (requiresUpdate) {
                                        focusEventNode.onFocusEvent(
                                            if (aggregated) focusEventNode.getFocusState()
                                            else focusTarget?.focusState ?: FocusStateImpl.Inactive
                                        )
                                    }
                                }
                            }
                            slots = slots shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == eventLastGroup) {
                        break
                    }
                    group++
                }
            }
            // Cleared after the walk, for the same reason as the properties set.
            focusEventNodes.clear()

            // Re-evaluates every invalidated focus target and refreshes its event nodes when needed.
            val targetElements = focusTargetNodes.elements
            // The third pass walks focusTargetNodes, which now also holds the targets found in the
            // first pass.
            val targetMetadata = focusTargetNodes.metadata
            val targetLastGroup = targetMetadata.size - 2
            if (targetLastGroup >= 0) {
                var group = 0
                while (true) {
                    var slots = targetMetadata[group]
                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                        val slotCount = 8 - ((group - targetLastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((slots and 0xffL) < 128L) {
                                val targetNode = targetElements[(group shl 3) + slot] as FocusTargetNode
                                // Detached targets are dropped without being re-evaluated.
                                if (targetNode.isAttached) {
                                    // The state is captured before invalidateFocus so that a
                                    // change can be detected; event nodes are refreshed when the
                                    // state changed or when the second pass deferred them to this
                                    // target.
                                    val previousState = targetNode.focusState
                                    targetNode.invalidateFocus()
                                    if (previousState != targetNode.focusState || invalidatedTargets.contains(targetNode)) {
                                        targetNode.refreshFocusEventNodes()
                                    }
                                }
                            }
                            slots = slots shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == targetLastGroup) {
                        break
                    }
                    group++
                }
            }
            // Every set is cleared before the owner callback runs.
            focusTargetNodes.clear()
            invalidatedTargets.clear()
            // Runs the manager's invalidateOwnerFocusState function, which it reads from a private
            // field.
            reflectaccess.PrivateCalls.field<() -> Unit>(invalidationManager, "invalidateOwnerFocusState").invoke()
            // Any node added to these sets after they were cleared, during the later passes or the
            // owner callback, makes these checks throw.
            if (!focusPropertiesNodes.isEmpty()) {
                throwIllegalStateException("Unprocessed FocusProperties nodes")
            }
            if (!focusEventNodes.isEmpty()) {
                throwIllegalStateException("Unprocessed FocusEvent nodes")
            }
            if (!focusTargetNodes.isEmpty()) {
                throwIllegalStateException("Unprocessed FocusTarget nodes")
            }
            Unit
        }

        23 -> {
            val focusOwner = receiver as FocusOwnerImpl
            // Kind 23 runs the owner's clear-focus callback only when its root focus node is
            // Inactive; any other root state leaves the owner untouched.
            if (reflectaccess.PrivateCalls.field<FocusTargetNode>(focusOwner, "rootFocusNode").focusState == FocusStateImpl.Inactive) {
                reflectaccess.PrivateCalls.field<() -> Unit>(focusOwner, "onClearFocusForOwner").invoke()
            }
            Unit
        }

        else -> {
            (receiver as MessagingThreadsViewModel).dispatch(ThreadsAction)
            // This branch handles every kind not matched above, including negative numbers and
            // numbers past 23, by sending ThreadsAction to a messaging view model receiver.
            Unit
        }
    }
}
