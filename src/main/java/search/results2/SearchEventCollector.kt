/*
 * Turns each UI event from the search results view model into navigation. Picker events open
 * sheets through the fragment's sheetController. Other events launch activities through the
 * fragment's result launchers, show dialog fragments on the parent fragment manager, or start
 * activities directly. Every branch takes its data from the event and its context, launchers and
 * managers from the fragment. Branches that call requireContext or requireActivity throw if the
 * fragment is detached.
 */
package search.results2

import androidx.core.os.bundleOf
import app.address.search.Extras
import app.editsearch.EditSearchInput
import ui.picker.LocalityResultInput
import app.helpers2.launchFrom
import app.main.events.ObneVanEvent
import app.main.events.ContactOpened
import app.main.events.CreateOrUpdateSearch
import app.main.events.EditSearch
import app.main.events.ExpandableMultiSelectDialogState
import app.main.events.LocationOnMap
import app.main.events.LocationSelected
import app.main.events.Login
import app.main.events.MultiSelectBottomSheetDialogState
import app.main.events.MultiSelectionSection
import app.main.events.NumericPickerDialog
import app.main.events.OpenChooser
import app.main.events.OpenWebView
import app.main.events.SaveSearch
import app.main.events.SimpleSection
import app.main.events.SingleSelectBottomSheetState
import app.main.events.SortingList
import app.main.events.ThreadOpened
import app.main.events.UiEvent
import maps.model.LatLngZoom
import app.params.searchListParams
import picker.PickerResultInput
import app.presentation.ActionBarHelper
import app.region.withRegion
import app.savesearch.SaveSearchFragment
import app.search.edit.CreateOrUpdateSearchFragment
import search.results2.LocationTypeMap
import app.utils2.AppUtils.appendQueryParams
import it.mivenia.android.agency.presentation.ObneVanActivity
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailSlidingActivity
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.widget.picker.PickerActivity
import kotlinx.coroutines.flow.FlowCollector
import android.content.Intent
import app.filters.ui.FiltersResultInput
import login.LoginIntentFactory
import navigation.OpenFilters

class SearchEventCollector(private val fragment: SearchResultsFragment) : FlowCollector<UiEvent> {

    override suspend fun emit(value: UiEvent) {
        // The when has no else branch, so any event type not listed here does nothing. Of the six
        // picker events, four also pass the event's search to the sheet controller.
        when (value) {
            is NumericPickerDialog -> fragment.sheetController.openNumericPicker(value.args, value.search)
            is SingleSelectBottomSheetState -> fragment.sheetController.openChipFilterPicker(value.args, value.search)
            is ExpandableMultiSelectDialogState -> fragment.sheetController.openExpandableSelection(value.args, value.search)
            is MultiSelectBottomSheetDialogState -> fragment.sheetController.openChipFilterMultiPicker(value.args, value.search)
            is MultiSelectionSection -> fragment.sheetController.openMultiSelectPicker(value.args)
            is SimpleSection -> fragment.sheetController.openPicker(value.args)
            is SortingList -> fragment.sortLauncher.launchFrom(PickerResultInput(PickerActivity.getSelectedPickerIntent(fragment.requireContext(), value.sortOrderList.pickerArgs)), fragment.requireActivity())
            is OpenChooser -> fragment.chooserLauncher.launchFrom(value.input, fragment.requireActivity())
            is LocationSelected -> {
                // Locations whose type LocationTypeMap does not map go to the locality picker.
                // Mapped types open the draw-zone map with the type, the location and no camera
                // position.
                val intent = when {
                    // When flag is true, the same locality intent also carries is_from_edit_search
                    // set to true.
                    !LocationTypeMap.isMapped(value.location.type) -> if(value.flag) {
                        SelectLocalityActivity.localityIntent(fragment.requireContext(), value.location, null)
                            .putExtra("is_from_edit_search", true)
                    } else {
                        SelectLocalityActivity.localityIntent(fragment.requireContext(), value.location, null)
                    }
                    else -> SearchLocationOnMapActivity.drawZoneIntent(fragment.requireContext(), Extras(value.location.type!!, value.location, null))
                }
                // Either intent is wrapped in LocalityResultInput and launched through
                // shareLauncher.
                fragment.shareLauncher.launchFrom(LocalityResultInput(intent), fragment.requireActivity())
            }
            is EditSearch -> fragment.loginLauncher.launchFrom(EditSearchInput(value.search, value.serializable, value.intValue, value.longValue, value.entryPoint), fragment.requireActivity())
            is CreateOrUpdateSearch -> {
                // Each event field goes into the dialog's Bundle under its own fixed string key.
                val bundle = bundleOf(
                    "extra_saved_search_args" to value.savedSearch,
                    "extra_new_search_args" to value.newSearch,
                    "extra_total_results_args" to value.totalResults,
                    "extra_search_area_surface_args" to value.surface,
                    "extra_update_dialog_trigger_args" to value.trigger,
                    "extra_entry_point_args" to value.entryPoint
                )
                // This tag is the same one the SaveSearch branch looks up, so while this dialog is
                // shown a SaveSearch event opens nothing.
                CreateOrUpdateSearchFragment().apply { arguments = bundle }
                    .show(fragment.parentFragmentManager, "CreateOrUpdateSearchDialogFragment")
            }
            is SaveSearch -> {
                // Both lookups use the parent fragment manager, the same one both dialogs are
                // shown on, so an open dialog is found by its tag.
                val isSaveSearchOpened = fragment.parentFragmentManager.findFragmentByTag("SaveSearchDialogFragment") != null
                val isCreateOrUpdateSearchOpened = fragment.parentFragmentManager.findFragmentByTag("CreateOrUpdateSearchDialogFragment") != null

                // At most one of the two search dialogs is shown. If either tag is found the event
                // is dropped, which also keeps repeated SaveSearch events from stacking dialogs.
                if (!isSaveSearchOpened && !isCreateOrUpdateSearchOpened) {
                    val bundle = bundleOf(
                        "extra_search_args" to value.search,
                        "extra_search_analytics_args" to value.analytics,
                        "extra_search_total_results_args" to value.totalResults,
                        "extra_search_area_surface_args" to value.surface,
                        "extra_save_dialog_trigger_args" to value.trigger,
                        "entry_point" to value.entryPoint
                    )

                    SaveSearchFragment().apply { arguments = bundle }
                        .show(fragment.parentFragmentManager, "SaveSearchDialogFragment")
                }

            }
            is Login -> {
                // The login intent is built from the context, 0 and the event's search, and is
                // launched through saveSearchLauncher.
                fragment.saveSearchLauncher.launchFrom(LoginIntentFactory.createLoginIntent(fragment.requireContext(), 0, value.search), fragment.requireActivity())
            }
            is LocationOnMap -> {
                // A null camera position gives Extras a null third value. Otherwise its target and
                // zoom are copied into a LatLngZoom. Unlike LocationSelected, this passes no
                // location.
                val drawMode = Extras(value.locationType, null, value.cameraPosition?.run { LatLngZoom(target, zoom) })
                fragment.shareLauncher.launchFrom(LocalityResultInput(SearchLocationOnMapActivity.drawZoneIntent(fragment.requireContext(), drawMode)), fragment.requireActivity())
            }
            is ThreadOpened -> {
                // This uses context?.let rather than requireContext, so when the fragment has no
                // context the event does nothing.
                fragment.context?.let { ActionBarHelper.openThread(fragment, MessagingThreadDetailSlidingActivity.threadIntent(it, value.thread)) }
            }
            is ContactOpened -> {
                // If presenter is null, the contact event is ignored.
                fragment.presenter?.openContact(value.contact)
            }
            is ObneVanEvent -> fragment.startActivity(Intent(fragment.requireContext(), ObneVanActivity::class.java).putExtra(ObneVanActivity.ARG_AGENCY, value.agency))
            is OpenFilters -> fragment.chooserLauncher.launchFrom(FiltersResultInput(value.args.search, value.args.screen.entryPoint), fragment.requireActivity())
            is OpenWebView -> {
                val context = fragment.requireContext()
                // The URL is the sell-property URL for this context, passed through withRegion
                // with the configured region code, then given searchListParams as query
                // parameters.
                fragment.startActivity(WebViewSellPropertyActivity.createWebViewIntent(context, withRegion(getSellPropertyUrl(context), ServiceLocator.config.regionCode).appendQueryParams(searchListParams)))
            }

        }
    }
}
