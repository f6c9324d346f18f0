/*
 * Shows an expandable list of groups with selectable children and turns the current choice into a
 * flat string map. onCreate rebuilds the groups from the indexed entries of a serialized map
 * argument. onViewCreated picks a selection strategy by the "type" entry, binds the strategy and
 * groups to a FiltersAdapter, and records the starting selection. buildResultMap reads the
 * strategy's selection back into key/value pairs and shows or hides the confirm button to match.
 * The strategy is set only in onViewCreated, so buildResultMap and groupSelections need the view
 * to exist first.
 */
package app.filters.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.LazyViewModelProvider
import app.map.search2.FilterItemBase
import app.session.SessionAuthenticator
import app.ui.anim.ViewAnimationRunnable
import app.ui.handlers.ClickDispatcher
import app.ui.navigation.NavigationClickListener
import app.utils2.AppUtils
import homepage.FragmentExpandableSelectionBinding
import search.view.SearchLifecycleObserver
import ui.recycler.DividerDecoration
import java.io.Serializable

class ExpandableSelectionFragment : androidx.fragment.app.w_2() {

    private val bindingProperty = android.support.v4.media.session.a_2.L<FragmentExpandableSelectionBinding>(this, ViewBindingFactory(2), ViewBindingFactory.NO_OP)
    val binding: FragmentExpandableSelectionBinding by bindingProperty

    /**
     * Created on first access in onViewCreated, where it is read as a nullable
     * SearchLifecycleObserver.
     */
    val progressLazy = lazy(ActionInvoker(this, 0))

    /**
     * key, dataMap and groupKey are set in onCreate from the argument map; adapter and strategy
     * are set only in onViewCreated, so reading them earlier throws.
     */
    lateinit var key: String
    lateinit var dataMap: Map<String, Any?>
    lateinit var groupKey: String
    lateinit var adapter: FiltersAdapter
    lateinit var strategy: SelectionStrategy
    var items: List<Group> = emptyList()

    /**
     * Per group: the group's key and its selected child ids joined by commas.
     */
    var groupSummaries: ArrayList<Pair<String, String>>? = null

    var selectedValues: String? = null
    var selectionState: SelectionHost? = null

    /**
     * Example: selected groups 3 and 7 plus two pairs from groupSelections give value0 "3,7",
     * count "3", and key1/value1, key2/value2. Calling this also shows or hides the confirm
     * button.
     */
    fun buildResultMap(): Map<String, String> {
        val groups = groupSelections()
        val selections = strategy.getSelectedItems()
        val result = mutableMapOf(
            "key" to key,
            "type" to this.dataMap["type"].toString(),
            "key0" to this.groupKey,
            "value0" to joinIds(selections),
            "count" to (1 + groups.size).toString()
        )
        // Groups are numbered from 1, index 0 holds the main group
        groups.forEachIndexed { index, pair ->
            val position = index + 1
            result["key$position"] = pair.first
            result["value$position"] = pair.second
        }
        // When exactly one group is selected and none of its children are, value1 is set to "0",
        // replacing what the first group pair wrote there.
        if (selections.size == 1
            && selections.first().allChildrenUnselected()
        ) {
            result.put("value1", "0")
        }
        if (selections.isNotEmpty()) {
            // The reveal runs only while the button is not yet visible, so
            // repeat calls don't replay it.
            if (this.binding.confirmButton.visibility != View.VISIBLE) {
                this.binding.confirmButton.isClickable = true
                val isLastElement =
                    !this.binding.recyclerView.canScrollVertically(1)
                FilterItemBase.reveal(this.binding.confirmButton, ScrollToLastGroupAction(isLastElement, this))
            }
        } else {
            // With nothing selected, the button stops taking clicks before its animation is posted
            // to the view's queue.
            this.binding.confirmButton.isClickable = false
            val button = this.binding.confirmButton
            button.post(ViewAnimationRunnable(button, 6))
        }
        return result.toMap()
    }

    /**
     * Pairs follow the order in which each groupId first appears. A groupId that matches no item
     * falls back to groupKey. Example: children a and b of group 5, whose key is "size", give
     * ("size", "a,b").
     */
    fun groupSelections(): ArrayList<Pair<String, String>> =
        this.strategy.getGroupList()
            .groupBy { it.groupId }
            .map { (k, v) ->
                Pair(
                    this.items.firstOrNull { it.id == k }?.key ?: this.groupKey,
                    v.map { it.id }
                        .filterNotNull()
                        .joinToString(",")
                )
            }.toCollection(ArrayList())

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = requireArguments()
        val dataArgument =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                args.getSerializable(
                    "expandable_multi_select_data",
                    Serializable::class.java
                )
            } else {
                args.getSerializable("expandable_multi_select_data")
            }
        // A missing argument throws here; the map is cast without checking its key or value types.
        val inputData = dataArgument!! as Map<String, Any?>
        this.dataMap = inputData
        this.groupKey = inputData["group_key"].toString()
        this.key = inputData["key"].toString()
        val type = this.dataMap["type"].toString()
        // An absent key looks up null, whose toString is "null"; toIntOrNull makes that 0, so a
        // missing count yields no groups.
        val size =
            inputData["count"].toString().toIntOrNull() ?: 0
        val selectedValues = inputData["value"].toString().split(",")
        // Group i reads name i, id i, key i, value i and data_count_i, and its child j reads
        // data_id_i_j and data_name_i_j.
        val newItemList = (0 until size).map { index ->
            val nameKey = "name$index"
            val idKey = "id$index"
            val keyKey = "key$index"
            val itemId = inputData[idKey].toString()
            val childCountKey = "data_count_$index"
            val childIdKeyPrefix = "data_id_${index}_"
            val childNameKeyPrefix = "data_name_${index}_"
            val selectedIdsFromValue =
                inputData["value$index"]?.toString()?.split(",") ?: listOf("0")
            val childCount =
                inputData[childCountKey].toString().toIntOrNull() ?: 0
            val childItemList = (0 until childCount).map { childIndex ->
                val childId = inputData[childIdKeyPrefix + childIndex].toString()
                val childName = inputData[childNameKeyPrefix + childIndex].toString()
                // A child starts selected only if its id is in value<index> and its group's id is
                // in the top-level value.
                val isSelected =
                    childId in selectedIdsFromValue && itemId in selectedValues
                Child(id = childId, name = childName, groupId = itemId, selected = isSelected)
            }.toCollection(ArrayList())
            val groupKey = inputData[keyKey].toString()
            val groupName = inputData[nameKey].toString()
            val groupSelectedFromValue = itemId in selectedValues
            val groupExpanded = itemId in selectedValues
            Group(
                id = itemId,
                key = groupKey,
                name = groupName,
                children = childItemList,
                selected = groupSelectedFromValue,
                position = index,
                expanded = groupExpanded,
                label = null,
            ).apply {
                // Example: in accordion_single_multi, value "5" with no value5 entry leaves group
                // 5 selected but childless, so every child of group 5 is selected here.
                if (groupSelectedFromValue && type == "accordion_single_multi" && !this.hasSelectedChildren()) {
                    for (child in childItemList) {
                        child.selected = true
                    }
                }
            }
        }
        this.items = newItemList
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? =
        inflater.inflate(2131558693, viewGroup, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val hostActivity = this.activity as androidx.appcompat.app.AppCompatActivity?
        hostActivity?.let {
            val toolbar = this.binding.toolbar
            toolbar.setTitle(this.getString(2131952972))
            it.setSupportActionBar(toolbar)
            toolbar.setNavigationIcon(2131231069)
            toolbar.setNavigationIconTint(app.support.AppUtils.getThemeAttrOnPrimary(it))
            toolbar.setNavigationOnClickListener(NavigationClickListener(it, 3))
        }
        val button = this.binding.confirmButton
        button.setText(2131951962)
        button.setOnClickListener(ClickDispatcher(this, 23))
        // accordion_single_multi uses SessionAuthenticator; every other type uses
        // MultiSelectionStrategy over the same items.
        this.strategy =
            if (this.dataMap["type"].toString() == "accordion_single_multi") {
                SessionAuthenticator(
                    this.items,
                    this, ActionInvoker(this, 1)
                )
            } else {
                MultiSelectionStrategy(
                    this.items, this, ActionInvoker(
                        this, 2
                    )
                )
            }
        val c = this.binding.recyclerView
        c.layoutManager =
            LinearLayoutManager(view.getContext())
        // The adapter is built from the strategy, so the strategy must be assigned first.
        // childPositions is refilled by group id before the first notifyDataSetChanged.
        val adapterObj = FiltersAdapter(this.strategy)
        adapterObj.items = this.items
        adapterObj.childPositions.clear()
        for (item in this.items) {
            adapterObj.childPositions[item.id] = item
        }
        adapterObj.notifyDataSetChanged()
        this.adapter = adapterObj
        c.setAdapter(adapterObj)
        val recyclerContext = c.getContext()
        c.addItemDecoration(DividerDecoration(recyclerContext, 0))
        // With no item animator, adapter updates are drawn without the default change animations.
        c.setItemAnimator(null)
        val observer = this.progressLazy.value as SearchLifecycleObserver?
        observer?.submitFilters()
        // Snapshots of the selection the fragment opened with, taken once the strategy exists.
        this.selectedValues = joinIds(this.strategy.getSelectedItems())
        this.groupSummaries = this.groupSelections()
        this.strategy.scrollToSelected()
    }

    companion object {
        /**
         * Null ids are dropped, and an empty list gives an empty string.
         */
        fun joinIds(list: List<Group>): String =
            list.map { it.id }
                .filterNotNull()
                .joinToString(",")
    }
}
