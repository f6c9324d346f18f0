/*
 * Routes a two-argument call to one of eleven actions chosen by kind, and casts the bound receiver
 * and both arguments to the types that action expects. The branches request focus on an
 * AndroidComposeView, forward selections to SelectionViewModel, handle tool and link clicks on
 * AdDetailPresenter, and update items on ResultDetailViewModel. Each click branch records a
 * tracking event before it opens a page. A kind that does not match the receiver fails with
 * ClassCastException at the first cast, before any side effect. Kind 0 returns a Boolean and every
 * other branch returns Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package ad.detail.action

import androidx.compose.ui.platform.AndroidComposeView
import ad.detail.presenter2.AdDetailPresenter
import adinfo.AdInfoMapper
import adtracking.LinkClickEvent
import adtracking.ToolAction
import adtracking.ToolClickEvent
import adtracking.ToolPosition
import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.FunctionReferenceImpl
import logging.Logger
import resultdetail.ResultDetailViewModel
import resultitems.LinkItem
import resultitems.OptionGroupItem
import resultitems.OptionItem
import resultitems.StatisticsItem
import resultitems.UrbanRiskItem
import selection.SelectionViewModel
import selectionitem.SelectionItem
import trackingfactory.TrackingParamsFactory

class PairEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // kind is fixed at construction, so each instance always runs the same branch; any kind
        // above 9 falls to the option-group branch at the end.
        when (kind) {
            0 -> {
                // Direction and bounds may both be null; they are passed unchanged to the view's
                // onRequestFocusForOwner, which is called by name through PrivateCalls, and its
                // result is returned as a Boolean.
                val direction = p1 as androidx.compose.ui.focus.FocusDirection?
                val bounds = p2 as androidx.compose.ui.geometry.Rect?
                return reflectaccess.PrivateCalls.invoke(receiver as AndroidComposeView, "onRequestFocusForOwner", direction, bounds) as Boolean
            }
            // Kinds 1 and 3 both forward to onItemsSelected, and kinds 2 and 4 both forward to
            // onConfirmClick, in each case with the two items in the same order.
            1 -> {
                val first = p1 as SelectionItem
                val second = p2 as SelectionItem
                (receiver as SelectionViewModel).onItemsSelected(first, second)
                return Unit
            }
            2 -> {
                val first = p1 as SelectionItem
                val second = p2 as SelectionItem
                (receiver as SelectionViewModel).onConfirmClick(first, second)
                return Unit
            }
            3 -> {
                val first = p1 as SelectionItem
                val second = p2 as SelectionItem
                (receiver as SelectionViewModel).onItemsSelected(first, second)
                return Unit
            }
            4 -> {
                val first = p1 as SelectionItem
                val second = p2 as SelectionItem
                (receiver as SelectionViewModel).onConfirmClick(first, second)
                return Unit
            }
            5 -> {
                // The index arrives as any Number and is truncated by toInt, so for example 1.0
                // still maps to Consultancy.
                val index = (p1 as Number).toInt()
                val url = p2 as String
                val presenter = receiver as AdDetailPresenter
                val toolAction = when (index) {
                    0 -> ToolAction.Calculate
                    1 -> ToolAction.Consultancy
                    else -> {
                        // Any index other than 0 or 1 is logged, and the call returns here, so
                        // nothing is tracked and no page opens.
                        Logger.log("AdDetailPresenter", "Invalid index $index")
                        return Unit
                    }
                }
                val position = ToolPosition.TOP
                // The event is tracked before the web view opens, with the tool position always
                // TOP.
                val params = TrackingParamsFactory.createDefault(presenter.ad, null, null, 7)
                val adInfo = AdInfoMapper.map(presenter.ad)
                presenter.tracker.track(ToolClickEvent(position, toolAction, params, adInfo))
                presenter.fragment.openWebView(url)
                return Unit
            }
            6 -> {
                val index = (p1 as Number).toInt()
                val url = p2 as String
                val presenter = receiver as AdDetailPresenter
                val params = TrackingParamsFactory.createDefault(presenter.ad, null, null, 7)
                val adInfo = AdInfoMapper.map(presenter.ad)
                // The tracked link position is one-based: an index of 0 is reported as 1, and an
                // index of 2 as 3.
                presenter.tracker.track(LinkClickEvent(index + 1, params, adInfo))
                val uri = Uri.parse(url)
                // The URL opens through a generic VIEW intent started from the fragment; if no app
                // handles it, startActivity throws ActivityNotFoundException after the click has
                // already been tracked.
                presenter.fragment.startActivity(Intent("android.intent.action.VIEW", uri))
                return Unit
            }
            7 -> {
                val item = p1 as LinkItem
                (receiver as ResultDetailViewModel).updateItem(item, null)
                return Unit
            }
            8 -> {
                val item = p1 as UrbanRiskItem
                (receiver as ResultDetailViewModel).updateItem(item, null)
                return Unit
            }
            9 -> {
                val item = p1 as StatisticsItem
                val checked = p2 as Boolean
                val viewModel = receiver as ResultDetailViewModel
                // The flag is set on the item before updateItem, so the view model gets an item
                // that already holds the new state, along with the same value as its second
                // argument.
                item.checked = checked
                viewModel.updateItem(item, checked)
                return Unit
            }
            else -> {
                val group = p1 as OptionGroupItem
                val selectedOption = p2 as OptionItem
                val viewModel = receiver as ResultDetailViewModel
                val selectedPosition = selectedOption.position
                // Exactly the option whose list index equals the chosen option's position is
                // marked selected. For example, position 2 in a list of four leaves only
                // options[2] selected. If the position is outside the list, every option ends up
                // unselected.
                group.options.forEachIndexed { index, option ->
                    option.selected = index == selectedPosition
                }
                // The group is passed with the chosen position as the extra value, after its
                // options have been updated.
                viewModel.updateItem(group, selectedPosition)
                return Unit
            }
        }
    }
}
