package ad.detail.action

import D0.A_2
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

    /**
     * kind fixes both the receiver type and the expected type of p1; a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val callback = p1 as Function0<*>
                val pendingCallbacks = (receiver as A_2).M0
                if (!pendingCallbacks.h(callback)) {
                    pendingCallbacks.b(callback)
                }
                return Unit
            }
            1 -> {
                val direction = (p1 as j0.b_2).a
                val view = receiver as A_2
                var handled = false
                // Directions 7 and 8 skip the focus search entirely and are reported as not
                // handled.
                if (!j0.b_2.a(direction, 7) && !j0.b_2.a(direction, 8)) {
                    val androidDirection = j0.d_2.u(direction)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val directionValue = androidDirection.toInt()
                    val focusedBounds = view.v()
                    val rect = if (focusedBounds != null) l0.I_2.w(focusedBounds) else null
                    val focusFinder = FocusFinder.getInstance()
                    // Without focused bounds the search starts from the currently focused child;
                    // otherwise it starts from the rectangle, which is also passed on when moving
                    // focus.
                    val nextFocus = if (rect == null) {
                        focusFinder.findNextFocus(view, view.findFocus(), directionValue)
                    } else {
                        focusFinder.findNextFocusFromRect(view, rect, directionValue)
                    }
                    // With no candidate, handled stays false.
                    if (nextFocus != null) {
                        handled = j0.d_2.r(nextFocus, directionValue, rect)
                    }
                }
                return handled
            }
            2 -> {
                val action = p1 as ScreenAction
                val viewModel = receiver as ScreenViewModel
                val ordinal = action.ordinal
                val repository = viewModel.repository
                // The branch is chosen by ordinal, so reordering ScreenAction constants changes
                // which effect fires. Info is the only action sent without tracking.
                when (ordinal) {
                    0 -> {
                        repository.track(PrimaryTapped)
                        viewModel.sendEffect(PrimaryEffect(false))
                    }
                    1 -> {
                        repository.track(SecondaryTapped)
                        viewModel.sendEffect(SecondaryEffect)
                    }
                    2 -> {
                        repository.track(ToggleTapped(viewModel.isFirstLoad))
                        viewModel.sendEffect(ToggleEffect)
                    }
                    3 -> {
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
                val keyEvent = (p1 as u0.b_2).a
                val handler = receiver as L.o0_2
                var handled = false
                var typedText: androidx.compose.ui.text.input.CommitTextCommand? = null
                // Only key-down events with a printable character produce text; everything else
                // falls through to command handling below.
                if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val deadKeyCombiner = handler.i
                    val unicodeChar = keyEvent.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // A dead key: keep its accent for the next character.
                        deadKeyCombiner.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val deadChar = deadKeyCombiner.a
                        if (deadChar != null) {
                            // The pending accent is cleared first, so it applies to at most one
                            // following character.
                            deadKeyCombiner.a = null
                            val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            // getDeadChar returns 0 when the accent cannot combine with this
                            // character. In that case the plain character is typed and the accent
                            // is dropped. For example, an acute accent followed by 'e' gives 'é'.
                            codePoint = if (combined == 0) unicodeChar else combined
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    if (codePoint != null) {
                        typedText = androidx.compose.ui.text.input.CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    }
                }
                val selectionState = handler.f
                val editable = handler.d
                if (typedText != null) {
                    // Typed text on non-editable content leaves handled false, so the event is not
                    // consumed.
                    if (editable) {
                        handler.a(u0.c_2.r(typedText))
                        selectionState.a = null
                        handled = true
                    }
                } else if (qj.d_2.k(u0.c_2.o(keyEvent), 2)) {
                    val command = handler.j.f(keyEvent)
                    if (command != 0) {
                        // Commands mapped to 1 only run on editable text.
                        val editKind = when (command) {
                            in 1..17, in 26..43 -> 0
                            in 18..25, in 44..48 -> 1
                            else -> throw NullPointerException()
                        }
                        if (editKind == 0 || editable) {
                            // result starts true and is handed to the command; its final value
                            // becomes the return value.
                            val result = Ref.BooleanRef()
                            result.element = true
                            val runCommand = L.n0_2(command, handler, result)
                            val layoutResult = handler.a.d()
                            val value = handler.c
                            val offsetMapping = handler.g
                            val preparedSelection = P.L_2(value, offsetMapping, layoutResult, selectionState)
                            val text = preparedSelection.g
                            runCommand.invoke(preparedSelection)
                            // A new value is sent only when the selection or the text differs from
                            // the current value. Commands that change nothing emit no update.
                            if (preparedSelection.f != (value as androidx.compose.ui.text.input.TextFieldValue).selection || text != value.text) {
                                handler.k.invoke(value.copy(text = text, selection = preparedSelection.f))
                            }
                            // When h is non-null, this flag is set after every command that runs,
                            // whether or not anything changed.
                            handler.h?.f = true
                            handled = result.element
                        }
                    }
                }
                return handled
            }
            4 -> {
                val item = p1 as MenuItem
                return (receiver as AdDetailMenuHandler).onMenuItemSelected(item)
            }
            5 -> {
                // The index stored here is later read back by kind 6 as selectedIndex.
                val index = (p1 as Number).toInt()
                (receiver as AdDetailPresenter).selectedIndex = index
                return Unit
            }
            6 -> {
                val index = (p1 as Number).toInt()
                val presenter = receiver as AdDetailPresenter
                val ad = presenter.ad
                val selectedIndex = presenter.selectedIndex
                // Items are built from the index passed in together with the index stored by kind
                // 5. They are always shown in the bottom section.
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
                // Partner and Sponsor differ only in the click event tracked. Any other type is
                // logged and nothing opens. Tracking runs before startActivity, so the click is
                // recorded even if the start throws.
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
                // The opening is tracked before the activity is started.
                presenter.tracker.track(SurfaceOpenedEvent(params))
                val fragment = presenter.fragment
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
                // Each RatesAction subtype maps to one fixed RatesData; any other subtype throws.
                val ratesData: RatesData = when (action) {
                    is FixedRateSelected -> FixedRates
                    is VariableRateSelected -> VariableRates
                    is MixedRateSelected -> MixedRates
                    is CappedRateSelected -> CappedRates
                    else -> throw NoWhenBranchMatchedException()
                }
                viewModel.state.compareAndSet(null, ratesData)
                return Unit
            }
            13 -> {
                val item = p1 as LinkItem
                val viewModel = receiver as ResultDetailViewModel
                val params = ResultParams(item.params)
                val config = viewModel.configResolver.resolve(params)
                // A link whose params resolve to no config is ignored without an effect.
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
                // Every kind not listed above lands here, so an unexpected kind fails on the
                // ExpandableItem cast.
                val item = p1 as ExpandableItem
                val viewModel = receiver as ResultDetailViewModel
                // The item is marked expanded before updateItem, so the update carries the
                // expanded state.
                item.expanded = true
                viewModel.updateItem(item, null)
                return Unit
            }
        }
    }
}
