/*
 * One click listener class serves many unrelated screens: each instance holds an untyped target
 * and an integer kind, and onClick casts the target to the class that kind expects before acting
 * on it. The kind given at construction must match the target's class, because a mismatch only
 * surfaces as a ClassCastException when the view is clicked. Most kinds close, dismiss or navigate
 * back. A few edit a text field, register consent SDK callbacks, or build an activity result
 * before leaving.
 */
package app.ui.handlers

import actions.ActionFragment
import actions.ActionRunnable
import android.app.Activity
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.filters.ui.ExpandableSelectionFragment
import binding.ViewBindingFragment
import androidx.core.os.bundleOf
import callbacks.IndexedCallback
import clicks.ClickModel
import clicks.ClickOwner
import cmp.CmpConsentProvider
import cmp.CmpEventListener
import cmp.CmpReadyCallback
import com.google.android.material.datepicker.MaterialDatePicker
import dialogs.ManagedDialogFragment
import endicons.ClearTextIconDelegate
import endicons.DropdownIconDelegate
import endicons.PasswordToggleIconDelegate
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.filters.presentation.ExpandableSelectionActivity
import it.mivenia.android.media.gallery.GalleryActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.property.valuation.presentation.WebViewPropertyValuationActivity
import it.mivenia.android.property.valuation.presentation.WebViewPropertyValuationListActivity
import it.mivenia.android.publish.presentation.PublishWebViewActivity
import listing.ListingFragment
import navigation.NavigationFragment
import pages.PageFragment
import privacy.PrivacySettingsCallback
import privacy.PrivacySettingsFragment
import selector.PositionSelector
import selector.SelectorBinding
import toolbar.ToolbarAction

// Routes a click to the handler selected by kind, using the captured target.
class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Always pairs a ClickOwner target with kind 19; the model argument is not stored.
     */
    constructor(owner: ClickOwner, model: ClickModel) : this(owner, 19)

    override fun onClick(v: View) {
        // The when has no else branch, so a kind outside 0..23 makes the click do nothing.
        when (kind) {
            0 -> {
                (target as CancellableDialog).cancel()
            }
            1 -> {
                (target as WebViewSellPropertyActivity).onBackPressed()
            }
            2 -> {
                // When the application has no consent provider, this click has no effect.
                val consentProvider = (ServiceLocator.provider as SpitogatosApplication).consentProvider()
                if (consentProvider != null) {
                    val fragment = target as PrivacySettingsFragment
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    val activity = fragment.requireActivity()
                    val callback = PrivacySettingsCallback(fragment, 0)
                    val provider = consentProvider as CmpConsentProvider
                    val listener = CmpEventListener(provider, callback, 0)
                    // Wires the Didomi event, error and ready callbacks
                    val didomi = provider.sdk
                    didomi.addEventListener(listener)
                    didomi.onError(IndexedCallback(provider, listener, callback, 4))
                    // The ready callback receives the activity captured at click time, not the
                    // fragment.
                    didomi.onReady(CmpReadyCallback(provider, activity, 1))
                }
            }
            3 -> {
                (target as ViewBindingFragment).onActionClick()
            }
            4 -> {
                ((target as SelectorBinding).selector as PositionSelector).select(0)
            }
            5 -> {
                (target as AdsListActivity).finish()
            }
            6 -> {
                (target as ManagedDialogFragment).dismissDialog()
            }
            7 -> {
                val delegate = target as ClearTextIconDelegate
                val editText = delegate.editText
                if (editText != null) {
                    // The safe call covers a null Editable; the icon is refreshed afterwards so it
                    // matches the now-empty field.
                    editText.text?.clear()
                    delegate.refreshIconState()
                }
            }
            8 -> {
                (target as DropdownIconDelegate).toggleDropdown()
            }
            9 -> {
                val delegate = target as PasswordToggleIconDelegate
                val editText = delegate.editText
                if (editText != null) {
                    // Changing the transformation method can move the cursor, so the selection end
                    // is saved first and restored afterwards.
                    val selectionEnd = editText.selectionEnd
                    val current = delegate.editText
                    // Acts as a toggle: a masked field is unmasked by setting null, and any other
                    // state gets the password mask.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.editText!!.transformationMethod = null
                    } else {
                        delegate.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, and then nothing is
                    // restored; a cursor at 5 before the toggle returns to 5.
                    if (selectionEnd >= 0) {
                        delegate.editText!!.setSelection(selectionEnd)
                    }
                    // The icon is refreshed after the toggle so it reflects the new masked or
                    // plain state.
                    delegate.refreshIconState()
                }
            }
            10 -> {
                (target as ListingFragment).close()
            }
            11 -> {
                (target as WebViewPropertyValuationActivity).onBackPressed()
            }
            12 -> {
                (target as WebViewPropertyValuationListActivity).onBackPressed()
            }
            13 -> {
                (target as MaterialDatePicker<*>).dismiss()
            }
            14 -> {
                (target as GalleryActivity).finish()
            }
            15 -> {
                (target as NavigationFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            16 -> {
                (target as PublishWebViewActivity).onBackPressed()
            }
            17 -> {
                (target as AdDetailSummaryView).onAddressMapClickListener?.invoke()
            }
            18 -> {
                val fragment = target as ActionFragment
                // The action is not run here; it is handed to the fragment's view model to
                // perform.
                fragment.viewModel().perform(ActionRunnable(fragment, 2))
            }
            19 -> {
                // Only the cast happens here: a ClickOwner target makes the click do nothing, and
                // any other type throws.
                target as ClickOwner
            }
            20 -> {
                (target as PageFragment).requireActivity().onBackPressed()
            }
            21 -> {
                (target as ToolbarAction).invoke(v)
            }
            // Behaves the same as kind 21, passing the clicked view to the toolbar action.
            22 -> {
                (target as ToolbarAction).invoke(v)
            }
            23 -> {
                val fragment = target as ExpandableSelectionFragment
                // With no selection state, the click is ignored and the screen stays open.
                val selectionState = fragment.selectionState
                if (selectionState != null) {
                    // Selected ids are joined into the same form as selectedValues so the two can
                    // be compared directly.
                    val selection = ExpandableSelectionFragment.joinIds(fragment.strategy.getSelectedItems())
                    val summary = fragment.groupSelections()
                    var result = fragment.buildResultMap()
                    // An unchanged selection returns no result
                    if (fragment.selectedValues == selection && fragment.groupSummaries == summary) {
                        result = emptyMap()
                    }
                    // The selection state object is the hosting activity itself, so the result is
                    // set on it.
                    val activity = selectionState as ExpandableSelectionActivity
                    // The map is sent only with RESULT_OK.
                    if (result.isEmpty()) {
                        activity.setResult(Activity.RESULT_CANCELED)
                    } else {
                        val intent = Intent()
                        intent.putExtra(
                            "args",
                            bundleOf(Pair("expandable_multi_select_data", result))
                        )
                        activity.setResult(Activity.RESULT_OK, intent)
                    }
                    // The result is set before the back press, because it has to be in place
                    // before the activity finishes.
                    activity.onBackPressed()
                }
            }
        }
    }
}
