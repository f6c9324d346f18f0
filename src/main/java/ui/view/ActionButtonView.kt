/*
 * Inflates a layout that must contain one MaterialButton into this frame. Click listeners and text
 * are then sent to that button rather than to the frame.
 */
package ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.device.ListingHelper
import binding.FrameLayoutBinding
import com.google.android.material.button.MaterialButton

/**
 * A custom [FrameLayout] holding a single action button.
 */
class ActionButtonView(context: Context) : FrameLayout(context, null, 0) {

    val binding: FrameLayoutBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_action_button, this)

        val rootView: FrameLayout = this
        // Searches the inflated tree for the button. If the layout lacks it, construction fails
        // with the name of the missing resource ID.
        val button: MaterialButton = ListingHelper.findViewByIdDeep(this, R.id.button) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.button)}")
        binding = FrameLayoutBinding(rootView, button, 1)
    }

    /**
     * The listener goes on the inner button, so the frame itself never gets one.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        (binding.contentView as MaterialButton).setOnClickListener(l)
    }

    fun setText(@StringRes resId: Int) {
        (binding.contentView as MaterialButton).setText(resId)
    }

    fun setText(text: CharSequence) {
        (binding.contentView as MaterialButton).text = text
    }

}
