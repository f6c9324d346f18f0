/*
 * Shows an expandable list of macro zones and their micro zones, reading and changing state
 * through a ZoneViewModel scoped to the parent fragment. Adapter taps become view model calls, and
 * the view model's UI state comes back to the list through a ZoneCollector while the view is
 * started.
 */
package zonelist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.viewBinding
import app.coroutines2.ZoneListResultListener
import app.filters.zones.MacroZoneAdapter
import app.filters.zones.MacroZoneHeaderUiModel
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAccordionListBinding
import kotlinx.coroutines.launch
import zone.ZoneCollector
import zone.ZoneViewModel

class ZoneListFragment() : Fragment(R.layout.fragment_accordion_list) {
	/**
	 * A parent fragment is required, because requireParentFragment throws on first access without
	 * one, and other fragments that ask the same parent for ZoneViewModel get this same instance.
	 */
	private val viewModel by viewModels<ZoneViewModel>({ requireParentFragment() })
	internal val binding by viewBinding(FragmentAccordionListBinding::bind)

	internal lateinit var zoneListAdapter: MacroZoneAdapter
	var pendingRefresh: Boolean? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The listener is bound to this fragment as its lifecycle owner, so results sent under
		// UPDATE_LIST_PARAMS reach it only while the fragment is at least started.
		activity?.supportFragmentManager?.setFragmentResultListener(
			UPDATE_LIST_PARAMS,
			this,
			ZoneListResultListener(this, 16)
		)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		zoneListAdapter = MacroZoneAdapter(
			onMacroZoneExpand = { macroZoneId ->
				// Tapping the already expanded macro zone collapses it
				viewModel.setZoneListState(
					scrollToId = null,
					expandedMacroZoneId = macroZoneId.takeIf { viewModel.zoneListStateFlow.value.expandedMacroZoneId != it }
				)
			},
			onMacroZoneTap = { item ->
				val macroZoneId = item.id
				when (item !is MacroZoneHeaderUiModel) {
					// An id such as "12" selects zone 12, while an id that does not parse as an
					// Int makes no call at all.
					true -> macroZoneId.toIntOrNull()?.let {
						viewModel.resetZones()
						viewModel.selectZone(it, false)
					}
					else -> {
						// Header tap clears the expanded zone and the selection before asking for the
						// user's city.
						viewModel.setZoneListState(
							expandedMacroZoneId = null,
							selectedGroups = emptyList(),
							scrollToId = null,
							selectedZones = emptyList()
						)
						viewModel.cityOfUserLocation()
					}
				}
			},
			onMicroZoneSelectionToggle = { item ->
				item.id.toIntOrNull()?.let {
					viewModel.resetZones()
					viewModel.toggleZone(it, false)
				}
			}
		)

		// Change animations are turned off just below, and that cast assumes the default item
		// animator, which is a SimpleItemAnimator.
		binding.recyclerView.apply {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(requireContext())
			adapter = zoneListAdapter
			(itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		}

		// Collect the zone list state while the fragment is at least started
		viewLifecycleOwner.lifecycleScope.launch {
			// repeatOnLifecycle cancels the collection when the view drops below STARTED and
			// starts a fresh one each time it returns.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					viewModel.zoneListUiStateFlow.collect(ZoneCollector(this@ZoneListFragment, 1))
				}
			}
		}
	}

	companion object {
		fun newInstance() = ZoneListFragment()

		const val UPDATE_LIST_PARAMS = "UPDATE_LIST_PARAMS"
	}
}
