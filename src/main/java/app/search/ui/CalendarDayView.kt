/*
 * Renders one date cell: a vertical layout that always measures 112 by 120 dp, holds four texts
 * and toggles its checked state when clicked. The checked flag is the hub. Clicks, toggle and
 * setChecked all write _isChecked. Its setter recolors the texts, rebuilds the drawable state so
 * state_checked reaches the background, and reports the new value with the holder's adapter
 * position. The three text properties only push strings into the bound views. Construction fails
 * if inflation leaves any of the four required views missing.
 */
package app.search.ui

import app.booking.ui.DateItemViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import homepage.FilterSectionBinding
import app.support.AppUtils

// The merged binding holds the four texts under its shared field names.
private val FilterSectionBinding.dayOfMonthText get() = valueGroup
private val FilterSectionBinding.dayOfWeekText get() = buttonView
private val FilterSectionBinding.monthText get() = layoutView
private val FilterSectionBinding.labelText get() = checkboxGroupView

class CalendarDayView(context: Context) : LinearLayout(context, null, 0), Checkable, View.OnClickListener {

    /**
     * Assigned once in init. Construction throws before this is set if any of the four required
     * text views is absent.
     */
    private val binding: FilterSectionBinding

    // Fixed cell size, applied in onMeasure
    private val fixedHeight: Int

    /**
     * Like fixedHeight, this is converted from dp once in init and truncated by toInt.
     */
    private val fixedWidth: Int

    /**
     * Any listener set here must be a DateItemViewHolder, because the checked setter casts it to
     * one before invoking onDateCheck. Null turns notifications off.
     */
    private var onDateCheckChangedListener: OnDateCheckChangedListener? = null

    /**
     * Each of the three text properties writes its value to its view at once. None of them affects
     * checking.
     */
    var dayOfMonth: String? = null
        set(value) {
            field = value
            (binding.dayOfMonthText as TextView).text = value
        }

    var dayOfWeek: String? = null
        set(value) {
            field = value
            (binding.dayOfWeekText as TextView).text = value
        }

    var month: String? = null
        set(value) {
            field = value
            (binding.monthText as TextView).text = value
        }

    /**
     * Only a real change does work. Setting the same value again skips recoloring, the drawable
     * refresh and the listener. Checked gives all four texts one theme color. Unchecked gives the
     * day-of-month text the outline color and the other three the on-primary color.
     */
    private var _isChecked: Boolean = false
        set(value) {
            if (field != value) {
                val viewBinding = binding
                if (value) {
                    val color = AppUtils.resolveThemeAttribute(context, 2130968917)
                    (viewBinding.dayOfMonthText as TextView).setTextColor(color)
                    (viewBinding.dayOfWeekText as TextView).setTextColor(color)
                    (viewBinding.monthText as TextView).setTextColor(color)
                    (viewBinding.labelText as TextView).setTextColor(color)
                } else {
                    val dayOfMonthView = viewBinding.dayOfMonthText as TextView
                    dayOfMonthView.setTextColor(AppUtils.getThemeAttrOutline(context))
                    val color = AppUtils.getThemeAttrOnPrimary(context)
                    (viewBinding.dayOfWeekText as TextView).setTextColor(color)
                    (viewBinding.monthText as TextView).setTextColor(color)
                    (viewBinding.labelText as TextView).setTextColor(color)
                }
                // The drawable state is built from the current value, so it is stored first
                field = value
                refreshDrawableState()
                val listener = onDateCheckChangedListener
                if (listener != null) {
                    val viewHolder = listener as DateItemViewHolder
                    // setChecked and toggle both go through this setter, so programmatic changes
                    // notify the holder too, not only clicks. The position passed is the holder's
                    // current bindingAdapterPosition.
                    viewHolder.onDateCheck.invoke(viewHolder.bindingAdapterPosition, value)
                }
            }
            field = value
        }

    init {
        LayoutInflater.from(getContext()).inflate(2131558512, this)
        // id always holds the id being tried. When a result is null, the exception below names
        // that first missing view, and later ids are never tried.
        var id = 2131363295
        var foundBinding: FilterSectionBinding? = null
        val view1 = W4.a_2.n(this, 2131363295) as TextView?
        if (view1 != null) {
            id = 2131363298
            val view2 = W4.a_2.n(this, 2131363298) as TextView?
            if (view2 != null) {
                id = 2131363299
                val view3 = W4.a_2.n(this, 2131363299) as TextView?
                if (view3 != null) {
                    id = 2131363300
                    val view4 = W4.a_2.n(this, 2131363300) as TextView?
                    if (view4 != null) {
                        foundBinding = FilterSectionBinding(this, view2, view3, view4, view1, -1)
                    }
                }
            }
        }
        binding = foundBinding
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val horizontalPadding = AppUtils.dpToPixels(context, 16.0f).toInt()
        val verticalPadding = AppUtils.dpToPixels(context, 12.0f).toInt()
        fixedHeight = AppUtils.dpToPixels(context, 120.0f).toInt()
        fixedWidth = AppUtils.dpToPixels(context, 112.0f).toInt()
        background = AppUtils.getDrawableOrNull(context, 2131230998)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        orientation = LinearLayout.VERTICAL
        // This goes through the overridden setOnClickListener, so the toggle listener is wrapped
        // as well. A View keeps a single click listener, so a caller setting another one replaces
        // the toggling.
        setOnClickListener(this)
    }

    override fun isChecked(): Boolean {
        return _isChecked
    }

    override fun onClick(view: View) {
        toggle()
    }

    /**
     * One extra slot is requested so mergeDrawableStates has room to add state_checked to the
     * array.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (_isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    /**
     * The parent's specs are ignored, so the cell always measures exactly fixedWidth by
     * fixedHeight, whatever space is offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY)
        )
    }

    override fun setChecked(checked: Boolean) {
        _isChecked = checked
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(ClickListenerWrapper(0, listener))
    }

    fun setOnDateCheckChangedListener(listener: OnDateCheckChangedListener?) {
        onDateCheckChangedListener = listener
    }

    /**
     * Flips the flag through the same setter, so every toggle is a real change and always recolors
     * and notifies.
     */
    override fun toggle() {
        _isChecked = !_isChecked
    }

    companion object {
        @JvmField
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
