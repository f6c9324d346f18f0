/*
 * Shows a titled row with a switch whose state is read and set through checked. During
 * construction a change listener goes on the switch and a click listener on the whole row, both
 * built around this view. The external listener is only stored by
 * setOnSwitchCheckedChangedListener and exposed through the read-only listener property.
 */
package app.filters.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.adapters.MultiTypeHolder
import binding.FrameLayoutBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import homepage.CheckableRowBinding
import io.didomi.sdk.TargetClickListener

class SwitchItemView @JvmOverloads constructor(
    context: Context
) : RelativeLayout(context, null, R.attr.switchItemViewStyle) {

    private val binding: FrameLayoutBinding
    private val labelDelegate: MultiTypeHolder

    var listener: PickerType? = null
        private set

    var checked: Boolean
        get() = (binding.contentView as SwitchMaterial).isChecked
        set(value) {
            (binding.contentView as SwitchMaterial).isChecked = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.switch_item_view, this)
        val titleView = W4.a_2.n(this, R.id.filter_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_title))
        val titleBinding = CheckableRowBinding(titleView, titleView)
        val switchView = W4.a_2.n(this, R.id.filter_switch) as SwitchMaterial?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.filter_switch))
        binding = FrameLayoutBinding(this, titleBinding, switchView, 10)
        labelDelegate = MultiTypeHolder(titleView, 28)
        // Both listeners are attached once, after the binding and label helper exist.
        switchView.setOnCheckedChangeListener(J5.SwitchCheckedListener(this, 4))
        setOnClickListener(TargetClickListener(this, 11))
    }

    @JvmName("setIcon")
    fun setIcon(drawable: Drawable) {
        labelDelegate.setIcon(drawable)
    }

    fun setOnSwitchCheckedChangedListener(listener: PickerType?) {
        // This only stores the listener, and nothing is called right away.
        this.listener = listener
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
