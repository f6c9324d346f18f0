/*
 * Builds a full-width, centered horizontal row from an inflated layout that holds a checkbox and a
 * label, and exposes the row as a Checkable whose state lives entirely in that checkbox. The
 * constructor looks up both children by ID and throws NullPointerException naming the missing
 * resource, then wraps them in the binding that every other member goes through.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.log.AppHelpers
import app.search.ui.ClickListenerWrapper
import app.text.TextStyle
import app.utils2.AppUtils
import com.google.android.material.checkbox.MaterialCheckBox
import homepage.CarouselFragment

class CheckableRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Checkable {

    /**
     * Holds the row, the checkbox and the label; it is assigned once in init, so every accessor
     * relies on init having found both children.
     */
    val binding: CarouselFragment

    init {
        LayoutInflater.from(context).inflate(2131558501, this)
        val checkBox = ViewBindings.findChildViewById<MaterialCheckBox>(this, 2131363048)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363048))
        val label = ViewBindings.findChildViewById<TextView>(this, 2131363057)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363057))
        binding = CarouselFragment(this, checkBox, label)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        minimumHeight =
            resources.getDimensionPixelSize(2131165645)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setBackgroundResource(AppHelpers.getThemeResourceId(context))
    }

    /**
     * No separate flag is kept, so the row's checked state is always the checkbox's state.
     */
    override fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.checkBox.isChecked = checked
    }

    /**
     * Goes through setChecked, so toggling changes the checkbox exactly as an explicit set would.
     */
    override fun toggle() {
        isChecked = !isChecked
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Every listener is wrapped before it is stored, including null, so a wrapper is always
        // installed and the row stays clickable.
        super.setOnClickListener(ClickListenerWrapper(1, l))
    }

    fun setText(text: String?) {
        binding.label.text = text
    }

    fun setTextStyle(textStyle: TextStyle) {
        val context = context
        // The style is turned into a text appearance resource by AppUtils and applied to the label
        // only; the checkbox is left as it is.
        binding.label.setTextAppearance(
            AppUtils.resolveTextStyleColor(
                context,
                textStyle
            )
        )
    }
}
