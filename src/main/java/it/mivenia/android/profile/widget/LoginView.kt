package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import binding.MultiViewBinding
import com.google.android.material.button.MaterialButton
import app.device.ListingHelper
import utils.dpToPixels
import utils.themeAttrAccent

/**
 * A simple view that shows a text label and a button for press of login.
 *
 * @param context  the required context.
 * @param attrs    the base view attributes.
 *
 *
 * @constructor Create an instance of this object with defined parameters.
 */
class LoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Root [LoginView] view bindings.
     */
    private val binding: MultiViewBinding

    init {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the lookups below search inside it.
        LayoutInflater.from(context).inflate(2131558789, this)

        // Each required view is checked at construction. A missing ID throws and names the
        // resource, instead of failing later on a click.
        val emailButton = ListingHelper.findViewByIdDeep(this, 2131362708) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2131362708)))
        val registerButton = ListingHelper.findViewByIdDeep(this, 2131363024) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2131363024)))
        // Checked only for presence. The label is not kept in the binding.
        ListingHelper.findViewByIdDeep(this, 2131363449) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2131363449)))

        // 19 selects the login variant of the shared binding.
        binding = MultiViewBinding(this, emailButton, registerButton, 19)

        // Configure root layout.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        orientation = VERTICAL
        setBackgroundColor(context.themeAttrAccent)

        // Dp values are converted and truncated to whole pixels. At density 2, 16dp gives 32px
        // sideways and 24dp gives 48px vertically.
        val horizontalPadding = context.dpToPixels(16f).toInt()
        val verticalPadding = context.dpToPixels(24f).toInt()
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
    }

    /**
     * Set an [OnClickListener] to the login and register buttons.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        (binding.primaryView as MaterialButton).setOnClickListener(listener)
        (binding.contentView as MaterialButton).setOnClickListener(listener)
    }
}
