/*
 * Builds a vertical, centred placeholder panel from an inflated icon, title, subtitle and action
 * button, with the theme accent as background. Content comes from XML attributes at construction
 * or later from setEmptyData, which passes each field to its setter. An empty subtitle or action
 * hides its view, and so does a zero or unknown icon. A click on the action button runs navigator,
 * which the model can replace.
 */
package it.mivenia.android.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import app.emptyview.EmptyViewUiModel
import homepage.FilterSectionBinding
import navigation.DefaultNavigator
import app.resources.StyleableIds
import app.utils2.AppUtils
import androidx.viewbinding.ViewBindings

/**
 * Shows a list placeholder.
 *
 * Use [setEmptyData] to configure the shown data.
 */
class EmptyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), View.OnClickListener {

    private val binding: FilterSectionBinding

    init {
        LayoutInflater.from(context).inflate(2131558652, this)
        val backgroundIcon = ViewBindings.findChildViewById(this, 2131362552) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362552))
        val actionButton = ViewBindings.findChildViewById(this, 2131363035) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363035))
        val subtitleView = ViewBindings.findChildViewById(this, 2131363224) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363224))
        val titleView = ViewBindings.findChildViewById(this, 2131363449) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363449))
        // The binding holds the icon as layoutView, the action button as buttonView, the subtitle
        // as valueGroup and the title as checkboxGroupView, matching how the setters cast them.
        binding = FilterSectionBinding(this, backgroundIcon, actionButton, subtitleView, titleView)
    }

    /**
     * Initialised after the first init and before the second, so it exists before setEmptyData
     * runs; a model without a navigator keeps the current one.
     */
    var navigator: () -> Unit = DefaultNavigator(context)

    init {
        setBackgroundColor(with(AppUtils) { context.getThemeAttrAccent() })
        orientation = VERTICAL
        gravity = Gravity.CENTER

        attrs?.let {
            // Reads title from index 4, subtitle 3, icon 2 and action text 0; with no attributes
            // the inflated views keep their layout state.
            context.obtainStyledAttributes(it, StyleableIds.emptyView).apply {
                val title = getString(4)
                val subtitle = getString(3)
                val backgroundRes = getResourceId(2, 0)
                val actionName = getString(0)
                setEmptyData(EmptyViewUiModel(backgroundRes, title, subtitle, actionName))
                recycle()
            }
        }
    }

    fun setEmptyData(emptyData: EmptyViewUiModel) {
        setTitle(emptyData.title)
        setSubtitle(emptyData.subtitle)
        setActionButton(emptyData.actionName)
        setBackgroundIconResId(emptyData.backgroundResId)
        (layoutParams as? FrameLayout.LayoutParams)?.also {
            it.gravity = emptyData.gravity
            layoutParams = it
        }

        emptyData.navigator?.also {
            navigator = it
        }
    }

    /**
     * A null title clears the text but leaves the view visible, unlike the subtitle and action.
     */
    fun setTitle(title: String?) {
        (binding.checkboxGroupView as TextView).text = title
    }

    fun setSubtitle(subtitle: String?) {
        val subtitleView = binding.valueGroup as TextView
        if (subtitle.isNullOrEmpty()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.text = subtitle
            subtitleView.visibility = View.VISIBLE
        }
    }

    fun setActionButton(actionName: String?) {
        val buttonView = binding.buttonView as MaterialButton
        if (actionName.isNullOrEmpty()) {
            buttonView.visibility = View.GONE
            // Removing the listener keeps a hidden button from still triggering navigator.
            buttonView.setOnClickListener(null)
        } else {
            buttonView.text = actionName
            buttonView.visibility = View.VISIBLE
            buttonView.setOnClickListener(this)
        }
    }

    fun setBackgroundIconResId(resId: Int) {
        val backgroundIcon = binding.layoutView as ImageView
        if (resId != 0) {
            val context = backgroundIcon.context
            // The drawable is fetched only to test the id; a Resources.NotFoundException hides the
            // icon and returns early.
            try {
                AppUtils.getDrawableOrNull(context, resId)
            } catch (e: Resources.NotFoundException) {
                backgroundIcon.visibility = View.GONE
                return
            }
            backgroundIcon.visibility = View.VISIBLE
            backgroundIcon.setImageResource(resId)
        } else {
            backgroundIcon.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        // Only the action button's id, the one looked up in the first init, triggers navigation.
        if (view.id == 2131363035) {
            navigator.invoke()
        }
    }

}
