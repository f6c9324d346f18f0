/*
 * Routes a one-argument call to one of sixteen actions chosen by kind, and casts the bound
 * receiver and the argument to the types that action expects. Some branches register end-of-apply
 * listeners on an AndroidComposeView or move focus out of it. Others map screen and rates actions
 * to effects or state, or pass key events to a text field's key input. Most handle menu, section,
 * surface, ad and adv events for AdDetailPresenter, complete a CompletableDeferred with an error,
 * or update items on ResultDetailViewModel. Tracking calls always run before the navigation they
 * go with, and only kinds 1, 3 and 4 return something other than Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package ad.detail.action

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.graphics.toAndroidRect
import addetail.AdDetailMenuHandler
import ad.detail.presenter2.AdDetailPresenter
import adtracking.AdvClickEvent
import adtracking.PartnerAdvClick
import adtracking.Section
import adtracking.SponsorAdvClick
import adtracking.SurfaceOpenedEvent
import adv.Adv
import adv.AdvType
import android.content.Intent
import android.net.Uri
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MenuItem
import consistency.Consistency
import intents.IntentFactory
import it.mivenia.android.ad.detail.surface.presentation.SurfaceActivity
import it.mivenia.android.ad.domain.model.Ad
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import logging.Logger
import navigation.ActivityStarter
import rates.RatesViewModel
import ratesaction.CappedRateSelected
import ratesaction.FixedRateSelected
import ratesaction.MixedRateSelected
import ratesaction.RatesAction
import ratesaction.VariableRateSelected
import ratesdata.CappedRates
import ratesdata.FixedRates
import ratesdata.MixedRates
import ratesdata.RatesData
import ratesdata.VariableRates
import resultdetail.ResultDetailViewModel
import resultitems.ExpandableItem
import resultitems.FeatureItem
import resultitems.LinkItem
import resultparams.ResultParams
import screenaction.ScreenAction
import screeneffect.CloseEffect
import screeneffect.InfoEffect
import screeneffect.PrimaryEffect
import screeneffect.SecondaryEffect
import screeneffect.ToggleEffect
import screenmodel.ScreenViewModel
import screentracking.CloseTapped
import screentracking.PrimaryTapped
import screentracking.SecondaryTapped
import screentracking.ToggleTapped
import tracking.AdSurfable
import trackingfactory.TrackingParamsFactory

class ViewEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // kind is fixed at construction, so each instance always runs one branch; any kind above
        // 14 falls to the expandable-item branch.
        when (kind) {
            0 -> {
                val callback = p1 as () -> Unit
                val pendingCallbacks = reflectaccess.PrivateCalls.field<androidx.compose.runtime.collection.MutableVector<() -> Unit>>(receiver as AndroidComposeView, "endApplyChangesListeners")
                // The contains check keeps the same callback from being queued twice in the
                // listener vector read by name through PrivateCalls.
                if (!pendingCallbacks.contains(callback)) {
                    pendingCallbacks.add(callback)
                }
                return Unit
            }
            1 -> {
                val direction = p1 as FocusDirection
                val view = receiver as AndroidComposeView
                var handled = false
                // Enter and Exit skip the search, so for them the result stays false.
                if (direction != FocusDirection.Enter && direction != FocusDirection.Exit) {
                    val androidDirection = direction.toAndroidFocusDirection()
                        ?: throw IllegalStateException("Invalid focus direction")
                    val directionValue = androidDirection.toInt()
                    // The focused bounds come from the view's onFetchFocusRect through
                    // PrivateCalls; when they are null, the search starts from the currently
                    // focused view instead of from a rectangle.
                    val focusedBounds = reflectaccess.PrivateCalls.invoke(view, "onFetchFocusRect") as androidx.compose.ui.geometry.Rect?
                    val rect = if (focusedBounds != null) focusedBounds.toAndroidRect() else null
                    val focusFinder = FocusFinder.getInstance()
                    val nextFocus = if (rect == null) {
                        focusFinder.findNextFocus(view, view.findFocus(), directionValue)
                    } else {
                        focusFinder.findNextFocusFromRect(view, rect, directionValue)
                    }
                    if (nextFocus != null) {
                        // The result becomes true only when a candidate view is found and accepts
                        // interop focus; with no candidate, the call reports false.
                        handled = nextFocus.requestInteropFocus(directionValue, rect)
                    }
                }
                return handled
            }
            2 -> {
                val action = p1 as ScreenAction
                val viewModel = receiver as ScreenViewModel
                // The branch is chosen by the action's ordinal, so ordinals 0 to 4 map to primary,
                // secondary, toggle, info and close in that order; reordering ScreenAction's
                // constants would change which effect each action sends, and any other ordinal
                // throws NoWhenBranchMatchedException.
                val ordinal = action.ordinal
                val repository = viewModel.repository
                when (ordinal) {
                    0 -> {
                        repository.track(PrimaryTapped)
                        // From this path the primary effect is always sent with false.
                        viewModel.sendEffect(PrimaryEffect(false))
                    }
                    1 -> {
                        repository.track(SecondaryTapped)
                        viewModel.sendEffect(SecondaryEffect)
                    }
                    2 -> {
                        // Toggle tracking carries whether this is the view model's first load.
                        repository.track(ToggleTapped(viewModel.isFirstLoad))
                        viewModel.sendEffect(ToggleEffect)
                    }
                    3 -> {
                        // Info sends its effect without any tracking event.
                        viewModel.sendEffect(InfoEffect)
                    }
                    4 -> {
                        repository.track(CloseTapped)
                        viewModel.sendEffect(CloseEffect)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            3 -> {
                // The key event goes to the text field's key input, which types printable
                // characters (combining a pending dead key) and runs the editing commands.
                return (receiver as androidx.compose.foundation.text.TextFieldKeyInput)
                    .process(p1 as androidx.compose.ui.input.key.KeyEvent)
            }
            4 -> {
                val item = p1 as MenuItem
                // The menu handler's result is passed back to the caller unchanged.
                return (receiver as AdDetailMenuHandler).onMenuItemSelected(item)
            }
            5 -> {
                val index = (p1 as Number).toInt()
                (receiver as AdDetailPresenter).selectedIndex = index
                return Unit
            }
            6 -> {
                val index = (p1 as Number).toInt()
                val presenter = receiver as AdDetailPresenter
                val ad = presenter.ad
                val selectedIndex = presenter.selectedIndex
                // The list is rebuilt from the ad, the index passed in, and the index last stored
                // by kind 5, then shown in the bottom section.
                val items = presenter.sectionsFactory.create(ad, index, selectedIndex)
                presenter.showSection(Section.Bottom, items)
                return Unit
            }
            7 -> {
                val adSurfable = p1 as AdSurfable
                (receiver as AdDetailPresenter).openSurfable(adSurfable)
                return Unit
            }
            8 -> {
                val adv = p1 as Adv
                val presenter = receiver as AdDetailPresenter
                val fragment = presenter.fragment
                val tracker = presenter.tracker
                val source = presenter.source
                val screen = presenter.screen
                val position = presenter.position
                // Partner and Sponsor differ only in the click type they track, and both then open
                // adv.url with a VIEW intent. Any other type is logged and nothing opens.
                when (adv.type) {
                    AdvType.Partner -> {
                        val params = TrackingParamsFactory.create(presenter.ad, source, position, screen)
                        tracker.track(AdvClickEvent(PartnerAdvClick, params))
                        val uri = Uri.parse(adv.url)
                        fragment.startActivity(Intent("android.intent.action.VIEW", uri))
                    }
                    AdvType.Sponsor -> {
                        val params = TrackingParamsFactory.create(presenter.ad, source, position, screen)
                        tracker.track(AdvClickEvent(SponsorAdvClick, params))
                        val uri = Uri.parse(adv.url)
                        fragment.startActivity(Intent("android.intent.action.VIEW", uri))
                    }
                    else -> Logger.log("AdDetailPresenter", "Unknown adv type " + adv.type)
                }
                return Unit
            }
            9 -> {
                val consistency = p1 as Consistency
                val presenter = receiver as AdDetailPresenter
                val params = TrackingParamsFactory.createDefault(presenter.ad, null, null, 7)
                presenter.tracker.track(SurfaceOpenedEvent(params))
                val fragment = presenter.fragment
                // requireActivity and requireContext throw IllegalStateException when the fragment
                // is not attached, and this happens after the opening event has already been
                // tracked.
                val activity = fragment.requireActivity()
                val context = fragment.requireContext()
                val intent = IntentFactory.create(context, SurfaceActivity::class.java)
                    .putExtra("arg_consistency", consistency)
                ActivityStarter.start(activity, intent)
                return Unit
            }
            10 -> {
                val ad = p1 as Ad
                (receiver as AdDetailPresenter).removeAd(ad)
                return Unit
            }
            11 -> {
                val throwable = p1 as Throwable
                (receiver as kotlinx.coroutines.CompletableDeferred<*>).completeExceptionally(throwable)
                return Unit
            }
            12 -> {
                val action = p1 as RatesAction
                val viewModel = receiver as RatesViewModel
                // Each selected-rate action maps to its matching rates object, and writing
                // state.value replaces the current one; a RatesAction subtype not listed here
                // throws NoWhenBranchMatchedException and leaves the state unchanged.
                val ratesData: RatesData = when (action) {
                    is FixedRateSelected -> FixedRates
                    is VariableRateSelected -> VariableRates
                    is MixedRateSelected -> MixedRates
                    is CappedRateSelected -> CappedRates
                    else -> throw NoWhenBranchMatchedException()
                }
                viewModel.state.value = ratesData
                return Unit
            }
            13 -> {
                val item = p1 as LinkItem
                val viewModel = receiver as ResultDetailViewModel
                // The link item's params are wrapped in ResultParams so the config resolver can
                // look up a config for them.
                val params = ResultParams(item.params)
                val config = viewModel.configResolver.resolve(params)
                // When no config resolves, no effect is sent and the call simply returns.
                if (config != null) {
                    viewModel.sendEffect(viewModel.effectMapper.map(config, viewModel.source))
                }
                return Unit
            }
            14 -> {
                val item = p1 as FeatureItem
                (receiver as ResultDetailViewModel).updateItem(item, null)
                return Unit
            }
            else -> {
                val item = p1 as ExpandableItem
                val viewModel = receiver as ResultDetailViewModel
                // This branch only ever sets expanded to true and never collapses an item; the
                // view model then gets the item with null as the extra value.
                item.expanded = true
                viewModel.updateItem(item, null)
                return Unit
            }
        }
    }
}
