/*
 * Shows one filter's options as a checkbox grid, with an optional "any value" button, and tracks
 * the checked ids in selectedValues. onAttach must find the listener before onCreate checks it,
 * and onCreate must fill dataMap before the view is set up. Confirming passes dataMap and the
 * selection to the listener, then pops the back stack. The selection is written back into the
 * arguments so it survives recreation.
 */
package app.filters.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.model.CheckboxRow
import app.rows.ROW_KEY
import by.kirich1409.viewbindingdelegate.viewBinding
import app.logging.AppLogger
import app.theme.getThemeAttrOnPrimary
import it.mivenia.android.core.databinding.MultiSelectDialogBinding
import it.mivenia.android.filters.presentation.widget.AnyValueCheckboxButton
import it.mivenia.android.filters.presentation.widget.FilterCheckboxGroupLayout
import energy.ToolbarScrollListener
import java.io.Serializable

class MultiSelectDialogFragment : Fragment(R.layout.multi_select_dialog) {

    companion object {
        const val TAG = "MultiSelectDialogFragment"
        const val MULTI_SELECT_ARGS_KEY = "multi_select_data"
        const val MULTI_SELECT_PREVIOUS_ARGS_KEY = "multi_select_previous_data"
    }

    /**
     * Keys read here are "title", "data_count_0", "value0", "data_id_0_<i>" and "data_name_0_<i>";
     * set in onCreate, and any read before that throws.
     */
    lateinit var dataMap: HashMap<String, String>
    internal val binding by viewBinding(MultiSelectDialogBinding::bind)

    /**
     * Property variables
     */
    var selectedId : String? = null
    private val scrollThreshold: Int by lazy {
        // getDimension returns pixels and toInt truncates before the multiply: 4.5 px becomes 4,
        // giving 20.
        resources.getDimension(R.dimen.default_elevation).toInt() * 5
    }
    /**
     * Holds checked option ids; when "any value" is chosen it holds only selectedId.
     */
    val selectedValues = mutableSetOf<String>()

    /**
     * Callback interfaces
     */
    var listener: OnConfirmClickListener? = null

    /**
     * Runs in onViewCreated and again on every layout change of the checkbox group, re-registering
     * the toolbar and scroll listener each time.
     */
    private fun setupToolbar() {
        val hostActivity = requireActivity() as AppCompatActivity
        val toolbar = binding.toolbar
        with(toolbar) {
            title = dataMap["title"]
            hostActivity.setSupportActionBar(this)
            setNavigationIcon(R.drawable.ic_chevron_left)
            setNavigationIconTint(hostActivity.getThemeAttrOnPrimary())
            // Back navigation pops without calling the listener, so the selection is dropped.
            setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }

        (binding.toolbarContent.valueGroup as NestedScrollView).setOnScrollChangeListener(
            ToolbarScrollListener(scrollThreshold.toFloat(), 1, toolbar)
        )
    }

    /** A checked option unchecks the "any value" button, as any other choice does. */
    fun onOptionChecked() {
        (binding.toolbarContent.buttonView as AnyValueCheckboxButton).isChecked = false
    }

    /**
     * Unchecks every checkbox and restores the "any value" selection, if there is one
     */
    fun clearSelection() {
        // With the "any value" row hidden, nothing is unchecked and selectedValues stays as it is.
        if (!(binding.toolbarContent.layoutView as LinearLayout).isVisible) {
            return
        }

        with ((binding.toolbarContent.checkboxGroupView as FilterCheckboxGroupLayout).containerView) {
            // containerView may be null; only children that implement Checkable are unchecked.
            this?.iterator()?.forEach {
                (it as? Checkable)?.isChecked = false
            }
        }

        // Clearing and then re-adding selectedId leaves exactly the "any value" id, or an empty
        // set when there is none.
        selectedValues.clear()
        selectedId?.let {
            selectedValues.add(it)
            (binding.toolbarContent.buttonView as AnyValueCheckboxButton).isChecked = true
        }
    }

    /**
     * Attempt to get the listener from the parent fragment or kill the app
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A parent fragment takes precedence over the host context; whichever is used must
            // implement OnConfirmClickListener.
            listener = if (parentFragment != null) parentFragment as OnConfirmClickListener else context as OnConfirmClickListener
        } catch (e: ClassCastException) {
            AppLogger.e(TAG, e)
            // The cast failure is logged and rethrown, so a host without the interface fails at
            // attach time.
            throw RuntimeException("You didn't implement the click listener properly: are you using the correct FragmentManager? ${e.message}", e)
        }
    }

    /**
     * Read the data map and the previous selection from the arguments
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments ?: throw IllegalArgumentException("You must use newInstance in order to instantiate this fragment")

        val dataMapSerializable = when {
            // Android 14 and newer use the typed getSerializable overload. This read only checks
            // that the key is present: a missing value throws.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> args.getSerializable(MULTI_SELECT_ARGS_KEY, Serializable::class.java)
            else -> args.getSerializable(MULTI_SELECT_ARGS_KEY)
        }
            ?: throw IllegalArgumentException("Did you provide some data for this dialog in newInstance?")

        // listener was set in onAttach, which runs before onCreate.
        listener ?: throw IllegalArgumentException("Did you provide OnConfirmClickListener?")

        val dataMapArg =
            requireArguments().run {
                val serializable = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> getSerializable(MULTI_SELECT_ARGS_KEY, HashMap::class.java)
                    else -> getSerializable(MULTI_SELECT_ARGS_KEY)
                }

                // A value that is not a HashMap becomes null here, and the !! then throws
                // NullPointerException.
                serializable as? HashMap<String, String>
            }!!

        dataMap = dataMapArg

        // Previous selection
        requireArguments().run {
            // A list saved by onSaveInstanceState wins over "value0". Otherwise "3,7" gives
            // ["3","7"], and a missing or empty "value0" gives nothing.
            val selectedStrings =
                getStringArrayList(MULTI_SELECT_PREVIOUS_ARGS_KEY)
                    // Init selection from argument
                    ?: dataMapArg["value0"].takeIf { !it.isNullOrEmpty() }?.split(",")

            selectedValues.addAll(selectedStrings ?: emptySet())
        }
    }

    /**
     * On instance saved, store the selected values in the arguments
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list goes into the arguments bundle, not outState, so onCreate reads it back from
        // the arguments after recreation.
        arguments?.putStringArrayList(MULTI_SELECT_PREVIOUS_ARGS_KEY, ArrayList(selectedValues))
    }

    /**
     * Initialize the UI components
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()

        /**
         * Set the Confirm button
         */
        with (binding.actionButton) {
            setOnClickListener {
                // The selection is copied into a list before it is handed to the listener.
                listener?.onConfirmClick(dataMap, selectedValues.toList())
                parentFragmentManager.popBackStack()
            }
        }

        /**
         * Decide what is the view to show
         */
        val shouldShowAnyValue =
            dataMap.entries
                .firstOrNull {
                    // The "any value" option is the entry whose id is "0". HashMap iteration order
                    // decides which entry wins if several match.
                    it.key.startsWith("data_id_0_") && it.value == "0"
                }?.run {
                    // For example, "data_id_0_2" = "0" gives index 2; a non-numeric suffix throws
                    // NumberFormatException.
                    key.removePrefix("data_id_0_").toInt()
                }

        (binding.toolbarContent.layoutView as LinearLayout).isVisible = shouldShowAnyValue != null

        /**
         * Set the value
         */
        shouldShowAnyValue?.also {
            // The match required the value "0", so selectedId is "0" here.
            selectedId = getDataId(it)

            with (binding.toolbarContent.buttonView as AnyValueCheckboxButton) {
                text = getDataName(it)
                isChecked = selectedValues.contains(selectedId)
                // Only a check reacts here. clearSelection drops every other choice; the check is
                // then re-applied.
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        clearSelection()
                        isChecked = true
                    }
                }
            }
        }

        // Indexes run from 0 up to data_count_0 (none when it is missing); missing ids or names
        // become "".
        val checkboxlList =
            (0 until (dataMap["data_count_0"]?.toInt() ?: 0)).asSequence()
                .map { index -> getDataId(index).orEmpty() to getDataName(index).orEmpty() }
                .filter { (_, name) -> name != "0" }
                .map { (id, name) ->
                    Child(
                        id = id,
                        name = name,
                        groupId = "box",
                        selected = selectedValues.contains(id),
                    )
                }
                .toList()

        (binding.toolbarContent.checkboxGroupView as FilterCheckboxGroupLayout).run {
            setGridView(true)
            setColumnCount(resources.getInteger(R.integer.filters_columns_count))
            setTitle(null as String?)

            // Row indexes follow the filtered list, and each option's id is stored under ROW_KEY.
            checkboxList = checkboxlList.mapIndexed { index, option -> CheckboxRow(index, option.name, option.selected, mapOf(ROW_KEY to option.id)) }
            setOnCheckboxChangedListener { item, isChecked ->

                if (item.id == "0" && isChecked) {
                    checkboxlList.forEach {
                        if (it.id != item.id) {
                            it.selected = false
                        }
                    }

                    clearSelection()
                } else {
                    // Any other change deselects the "0" model, the "any value" button and its id.
                    checkboxlList.firstOrNull { it.id == "0" }?.selected = false
                    (binding.toolbarContent.buttonView as AnyValueCheckboxButton).isChecked = false

                    // The "any value" id is removed first, so it never sits in selectedValues
                    // beside specific ids.
                    selectedId?.let { selectedValues.remove(it) }
                    if (isChecked) {
                        selectedValues.add(item.id)
                    } else {
                        selectedValues.remove(item.id)
                    }
                }
            }

            // The toolbar is rebuilt after every layout change of the group.
            addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                setupToolbar()
            }
        }

        setupToolbar()
    }

    /** The id of the option at [key] (its index among the options of the data map). */
    fun resolveValue(key: String): String? = dataMap["data_id_0_$key"]

    /** The id of the "any value" option, when the filter has one. */
    val anyValue: String?
        get() = selectedId

    /** Every option is checked: the same choice as "any value", which [clearSelection] makes. */
    fun onAllOptionsSelected() = clearSelection()

    /**
     * Convenient getters
     */
    fun getDataId(index: Int) =
        dataMap["data_id_0_$index"]

    /**
     * Like getDataId, returns null when the key is missing.
     */
    fun getDataName(index: Int) =
        dataMap["data_name_0_$index"]
}
