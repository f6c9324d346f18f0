/*
 * Shows a titled group of single-choice text buttons built from a list of RadioTextItem. Setting
 * items rebuilds the buttons inside the RadioTextGroup and records each button's view id in
 * itemsById. When a button becomes checked, RadioTextButton reads that map and the checkedListener
 * stored here to report the choice. The listener must be set through
 * setOnRadioGroupCheckedChangeListener, which also hooks this view into the group.
 */
package app.filters.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.adapters.MultiTypeHolder
import app.locality.mapping.ProviderFunction
import app.model.RadioTextItem
import binding.FrameLayoutBinding
import homepage.CheckableRowBinding
import io.sentry.android.core.internal.gestures.c_2
import it.mivenia.android.filters.presentation.widget.RadioTextGroup

class RadioGroupView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context, null, R.attr.radioGroupViewStyle) {

    private val binding: FrameLayoutBinding
    /**
     * Maps a button's view id to the item it was built from, and is public because RadioTextButton
     * reads it when reporting a check.
     */
    val itemsById: SparseArray<RadioTextItem>
    private val labelDelegate: MultiTypeHolder

    @Suppress("UNCHECKED_CAST")
    private val fillExtraSpace: Boolean by lazy(ProviderFunction(this, 24) as () -> Boolean)

    /**
     * Read by RadioTextButton.setChecked through the group hook, and when it is null, checks are
     * not reported.
     */
    var checkedListener: FilterBase? = null
        private set

    var columnCount: Int
        get() = (binding.contentView as RadioTextGroup).columnCount
        set(value) {
            (binding.contentView as RadioTextGroup).columnCount = value
        }

    var items: List<RadioTextItem> = emptyList()
        set(value) {
            // The map and the child views are cleared before the new list is stored, so ids from a
            // previous list no longer resolve to items.
            itemsById.clear()
            (binding.contentView as RadioTextGroup).removeAllViews()
            field = value
            for (item in value) {
                val view = RadioTextButton(context, null, R.attr.radioTextButtonStyle).apply {
                    isClickable = true
                    text = item.label
                    // The initial checked state is applied before the button joins the group and
                    // while it has no checked-change listener, so building the list reports no
                    // selection.
                    isChecked = item.checked
                    item.icon?.also { this.setIcon(it.toInt()) }
                    isClickable = true
                    // A fresh view has no id, and the generated one serves as the key into
                    // itemsById.
                    if (id == View.NO_ID) {
                        id = View.generateViewId()
                    }
                    if (!fillExtraSpace) {
                        // Both row and column specs use FilterGrid.DEFAULT_SPEC, and when
                        // fillExtraSpace is true the buttons are added without explicit params.
                        layoutParams = android.widget.GridLayout.LayoutParams(FilterGrid.DEFAULT_SPEC, FilterGrid.DEFAULT_SPEC)
                    }
                }
                itemsById.put(view.id, item)
                (binding.contentView as RadioTextGroup).addView(view)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.radio_group_view, this)
        val titleView = W4.a_2.n(this, R.id.filter_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_title))
        val titleBinding = CheckableRowBinding(titleView, titleView)
        val radioGroup = W4.a_2.n(this, R.id.radio_text_group) as RadioTextGroup?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.radio_text_group))
        binding = FrameLayoutBinding(this, titleBinding, radioGroup, 8)
        itemsById = SparseArray()
        labelDelegate = MultiTypeHolder(titleView, 28)
        orientation = VERTICAL
        // The group fills the parent's width and wraps its content height.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    @JvmName("setIcon")
    fun setIcon(drawable: Drawable) {
        labelDelegate.setIcon(drawable)
    }

    fun setOnRadioGroupCheckedChangeListener(listener: FilterBase?) {
        // The listener is stored before the group hook is installed, and passing null still
        // installs the hook, with checks then going unreported.
        checkedListener = listener
        (binding.contentView as RadioTextGroup).setOnRadioTextCheckedChangeListener(c_2(this, 16))
    }

    @JvmName("setTitle")
    fun setTitle(text: String?) {
        labelDelegate.showText(text)
    }

    @JvmName("setIcon")
    fun setIcon(resid: Int) {
        labelDelegate.setIconRes(resid)
    }

    @JvmName("setTitle")
    fun setTitle(resid: Int) {
        labelDelegate.setTextRes(resid)
    }
}
