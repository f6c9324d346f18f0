/*
 * Builds a full-width horizontal row holding an icon and a material switch. It implements
 * Checkable by forwarding every checked-state call to that switch.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import obnevan.ClickHandler
import binding.MultiViewBinding
import com.google.android.material.switchmaterial.SwitchMaterial

class SwitchItemView : LinearLayout, Checkable
{
    val binding: MultiViewBinding

    constructor(
        context: Context
    ) : super(context, null, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.switch_list_item_view, this)
        binding = MultiViewBinding.bind(this)
        orientation = HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, /* width */
            LayoutParams.WRAP_CONTENT /* height */
        )

        // Descendant focus is blocked so the row, not the switch inside it, takes focus.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        // The theme's selectable background is read and set as the foreground, so press feedback
        // is drawn over the row's children.
        val attributes = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        val background = attributes.getDrawable(0)
        // The typed array is recycled once the drawable has been read from it.
        attributes.recycle()
        foreground = background

        setOnClickListener(ClickHandler(this, 11))
    }

    fun zeroLeftPadding()
    {
        (binding.secondaryView as SwitchMaterial).apply {
            // Only the left padding is zeroed; the top, right and bottom padding keep their
            // current values.
            setPadding(0, paddingTop, paddingRight, paddingBottom)
        }
    }

    // Checked state lives only in the switch, so isChecked, setChecked and toggle all read or
    // change it there.
    override fun isChecked(): Boolean = (binding.secondaryView as SwitchMaterial).isChecked

    override fun setChecked(checked: Boolean)
    {
        (binding.secondaryView as SwitchMaterial).isChecked = checked
    }

    fun setIcon(res: Int)
    {
        (binding.primaryView as ImageView).setImageResource(res)
    }

    fun setOnCheckedChangeListener(
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    )
    {
        (binding.secondaryView as SwitchMaterial).setOnCheckedChangeListener(
            onCheckedChangeListener
        )
    }

    fun setSwitchText(res: Int)
    {
        (binding.secondaryView as SwitchMaterial).setText(res)
    }

    override fun toggle()
    {
        (binding.secondaryView as SwitchMaterial).toggle()
    }

    // This overload takes literal text instead of a string resource id.
    fun setSwitchText(text: String)
    {
        (binding.secondaryView as SwitchMaterial).text = text
    }
}
