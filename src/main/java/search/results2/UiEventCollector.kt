/*
 * Applies one kind of view-model emission to the search results fragment's views, chosen by caseId
 * at construction. Each StateCollector builds one with a fixed id and collects a flow into it, so
 * emit runs once per value. The values are navigation feedback, chip filters, ad list state, a
 * progress flag, floating button text and icon, snackbar restore requests and header texts. The
 * fragment's binding, presenter, progress dialog and stored snackbar are read and written here as
 * shared state, so emit needs the fragment's view to exist.
 */
package search.results2

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ad.detail.ui.ActionDispatcher
import obnevan.ClickHandler
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.presentation.MainPresenterCallbacks
import app.search.ui.FilterChip2
import app.search.ui.MessageSent
import app.search.ui.VisitRequestSent
import app.utils2.AppUtils
import app.ui.anim.ViewListenerUtils
import app.ui.callbacks.LayoutListener
import app.ui.snackbar.SnackbarBuilder
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.collection.presentation.AdListView

/**
 * caseId picks which branch of emit runs, and so which type each value is cast to. A value of any
 * other type throws ClassCastException.
 */
internal class UiEventCollector(
    private val fragment: SearchResultsFragment,
    private val caseId: Int,
    ) : FlowCollector<Any?> {

    override suspend fun emit(data: Any?) {
        when (caseId) {
            0 -> {
                // Only Contact and SearchFeedback events are acted on, but any other
                // DownloadViewModelHolder still resets the navigation state below.
                val event = data as DownloadViewModelHolder
                if (event is Contact) {
                    val result = event
                    val adUiModel = result.adUiModel
                    val feedback = result.feedback
                    val ad = adUiModel.ad
                    // A sent message reports the ad as updated and a visit request reports it as
                    // loaded; any other feedback skips the presenter. ad is asserted non-null, so
                    // a missing ad throws NullPointerException.
                    if (feedback == MessageSent.INSTANCE) {
                        fragment.presenter?.onAdUpdated(ad!!)
                    } else if (feedback == VisitRequestSent.INSTANCE) {
                        fragment.presenter?.onAdLoaded(ad!!)
                    }
                    android.support.v4.media.session.a_2.I(fragment, feedback)
                } else if (event is SearchFeedback) {
                    val result = event
                    android.support.v4.media.session.a_2.I(fragment, result.feedback)
                }
                // Marks the event as handled
                fragment.viewModel.mutableNavigationEvents.value = IdleEvent
            }
            1 -> {
                val state = data as ChipFiltersState
                // An empty filter list hides the chip list.
                if (!state.filters.isEmpty()) {
                    val view = fragment.binding.chipFiltersList
                    view.visibility = View.VISIBLE
                    val filters = state.filters
                    view.also {
                        val group = it.binding.contentView as ChipGroup
                        // Removes chips whose filter is no longer present
                        for (v in group.children.toList()) {
                            // This relies on each chip carrying its filter id as its tag. A chip
                            // stays only if some new filter's id equals that tag.
                            if (filters.firstOrNull {it.id == v.tag } == null) {
                                group.removeView(v)
                            }
                        }
                        // Existing chips are rebound in place, with the flag true only when the
                        // filter differs from the copy cached in filtersByTag. New chips are
                        // inserted at the filter's index. For filters [a, b] with only b's chip
                        // left, a is inserted at 0, ahead of b. Existing chips are never
                        // reordered.
                        filters.forEachIndexed { index, filterState ->
                            val existing = group.findViewWithTag<FilterChip2>(filterState.id)
                            if (existing != null) {
                                existing.bindFilter(filterState, it.filtersByTag[filterState.id] != filterState)
                            } else {
                                val chip = FilterChip2(group.context)
                                chip.bindFilter(filterState, true)
                                chip.setOnClickListener(it)
                                group.addView(chip, index)
                            }
                            // Caching after binding lets the next emission compare each filter
                            // against what was last shown.
                            it.filtersByTag[filterState.id] = filterState
                        }
                    }
                } else {
                    fragment.binding.chipFiltersList.visibility = View.GONE
                }
            }
            2 -> {
                // PickerType shows the spinner over an emptied, hidden list; SearchSuccess fills
                // and shows the list; FetchState shows the empty view. Any other AdsState changes
                // nothing.
                val state = data as AdsState
                val adListView = fragment.binding.adListLayout.adListView as AdListView
                when {
                    state is PickerType -> {
                        adListView.showProgress()
                        adListView.hideEmptyView()
                        (adListView.binding.buttonView as RecyclerView).scrollToPosition(0)
                        (adListView.binding.buttonView as RecyclerView).visibility = View.GONE
                        adListView.adapter?.let {
                            if (it.itemCount > 0) {
                                it.submitList(emptyList())
                            }
                        }
                        // The results count is passed as null while loading and on the empty view,
                        // and as totalResults on success.
                        SearchResultsFragment.updateResultsCount(fragment, null)
                    }
                    state is SearchSuccess -> {
                        val ads = state.ads
                        val areaAgencies = state.areaAgencies
                        adListView.adapter?.submitItems(ads, areaAgencies, state.isSyncAdVisible)
                        adListView.hideEmptyView()
                        (adListView.binding.buttonView as RecyclerView).visibility = View.VISIBLE
                        adListView.hideProgress()
                        val res = state.totalResults
                        SearchResultsFragment.updateResultsCount(fragment, res)
                        // A changed push count runs the push task only when the dialog listener
                        // exists and its user is logged in. The listener is cast to MainActivity,
                        // so a listener of any other type throws.
                        if (state.isPushCountChanged) {
                            fragment.dialogListener?.let { listener ->
                                val presenter = (listener as MainActivity).presenter
                                val user = presenter.userRepository.getUser()
                                if (user != null && user.isLogged) {
                                    presenter.pushTask.execute(MainPresenterCallbacks(presenter, 3))
                                }
                            }
                        }
                        val adsView = (fragment.binding.adListLayout.adListView as AdListView).adsView
                        // The ads view's layout is observed with LayoutListener after each
                        // successful load.
                        ViewListenerUtils.observeLayout(adsView, LayoutListener(21, adsView, fragment))
                    }
                    state is FetchState -> {
                        (adListView.binding.buttonView as RecyclerView).scrollToPosition(0)
                        adListView.adapter?.let {
                            if (it.itemCount > 0) {
                                it.submitList(emptyList())
                            }
                        }
                        (adListView.binding.buttonView as RecyclerView).visibility = View.GONE
                        adListView.hideProgress()
                        adListView.showEmptyView()
                        SearchResultsFragment.updateResultsCount(fragment, null)
                    }
                }
            }
            3 -> {
                // true shows the dialog only if it is hidden, and false dismisses it only if it is
                // showing. A null dialog is ignored, because null never equals true or false.
                val showProgress = data as Boolean
                if (showProgress) {
                    if (fragment.progressDialog?.isShowing == false) {
                        fragment.progressDialog?.show()
                    }
                } else if (fragment.progressDialog?.isShowing == true) {
                    fragment.progressDialog?.dismiss()
                }
            }
            4 -> {
                // Rebinds the floating button's label and icon from the state's resource ids.
                val state = data as PrimaryActionState
                val fab = fragment.binding.fab
                fab.setText(state.textResId)
                fab.icon = AppUtils.getDrawableOrNull(fragment.requireContext(), state.iconResId)
            }
            5 -> {
                val request = data as RestoreRequest
                // NoneAction dismisses the snackbar last stored in appFlagsProvider. Any other
                // request replaces that stored value; only AdBlacklisted produces a builder, and
                // other requests store null.
                if (request !is NoneAction) {
                    val pair = if (request is AdBlacklisted) {
                        // The snackbar action runs ActionDispatcher case 5 with this request,
                        // through ClickHandler.
                        val fn = ActionDispatcher(5, fragment, request)
                        val snackbar = Snackbar.make(fragment.requireView(), request.messageRes, Snackbar.LENGTH_SHORT)
                        SnackbarBuilder(snackbar, snackbar.view as Snackbar.SnackbarLayout).apply {
                            setStyle(0)
                            setAction(request.actionRes, ClickHandler(fn, 27))
                        }
                    } else {
                        null
                    }
                    fragment.appFlagsProvider = pair
                    if (pair != null) {
                        fragment.sheetListener?.showSnackBar(pair)
                        val behavior = fragment.bottomSheet
                        // The button is lifted by a dimension resource over 300 ms unless the
                        // bottom sheet exists and is in state 4. The callback is added only when
                        // the button is lifted.
                        if (behavior == null || 4 != behavior.state) {
                            fragment.binding.fab.animate()
                                .translationY(-fragment.resources.getDimensionPixelSize(2131166476)
                                    .toFloat())
                                .setDuration(300L)
                            pair.snackbar.addCallback(CancelledResult(fragment))
                        }
                    }
                } else {
                    fragment.appFlagsProvider?.let {
                        it.snackbar.dismiss()
                    }
                }
            }
            else -> {
                // Any caseId other than 0 to 5 treats the value as a HeaderState and sets the
                // header's title and subtitle.
                val state = data as HeaderState
                val header = fragment.binding.header
                (header.titleView as TextView).setText(state.title)
                (header.subtitleView as TextView).setText(state.subtitle)
            }
        }
    }
}
