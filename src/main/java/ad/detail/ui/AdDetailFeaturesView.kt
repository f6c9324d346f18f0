/*
 * Shows an ad's features in two parts, a key-features view and a tags view, above a view-all
 * button, on the theme's accent background. The init block inflates the layout and looks up each
 * required child, throwing NullPointerException if one is absent. It then builds the binding,
 * which the typed getters cast back. setFeatures fills or hides each part from a MainFeatures
 * value and decides when the button may hide. The other setters forward to a child.
 */
package ad.detail.ui

import ad.detail.presenter2.Hideable
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import app.utils2.AppUtils
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import homepage.CheckableRowBinding
import homepage.FilterSectionBinding
import it.mivenia.android.R
import it.mivenia.android.ad.detail.domain.model.MainFeatures
import it.mivenia.android.ad.detail.feature.presentation.AdDetailFeaturesTagsView
import it.mivenia.android.ad.detail.feature.presentation.AdDetailKeyFeaturesView

class AdDetailFeaturesView(context: Context) : LinearLayout(context), Hideable {

    /**
     * Built once in init; every getter and setter below reaches its children through it.
     */
    val binding: FilterSectionBinding

    /** The binding holds its views untyped; these are the key-features card and the tags. */
    private val keyFeaturesView: AdDetailKeyFeaturesView
        get() = binding.checkboxGroupView as AdDetailKeyFeaturesView

    private val tagsView: AdDetailFeaturesTagsView
        get() = binding.layoutView as AdDetailFeaturesTagsView

    init {
        LayoutInflater.from(context).inflate(R.layout.filter_section, this)
        val layoutView = ViewBindings.findChildViewById(this, R.id.tagsView) as AdDetailFeaturesTagsView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tagsView))
        val checkboxGroupView = ViewBindings.findChildViewById(this, R.id.checkboxGroupView) as AdDetailKeyFeaturesView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.checkboxGroupView))
        val listView = ViewBindings.findChildViewById<android.view.View>(this, R.id.layoutView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layoutView))
        val rowBinding = CheckableRowBinding(listView, 0)
        val buttonView = ViewBindings.findChildViewById(this, R.id.buttonView) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.buttonView))
        binding = FilterSectionBinding(this, layoutView, checkboxGroupView, rowBinding, buttonView)

        orientation = VERTICAL
        setBackgroundColor(with(AppUtils) { context.getThemeAttrAccent() })

        // The key-features view starts hidden through its own hide(). The bottom padding then
        // becomes the default margin, while the other three sides keep their current padding.
        keyFeaturesView.hide()
        resources.getDimensionPixelSize(R.dimen.default_margin).also {
            setPadding(paddingLeft, paddingTop, paddingRight, it)
        }
    }

    fun setTitle(title: String) {
        keyFeaturesView.setTitle(title)
    }

    /**
     * Null and empty key features are treated alike and hide that view. The tags view is shown
     * again whenever other features exist, so calling this twice with different values keeps the
     * tags visibility in step.
     */
    fun setFeatures(value: MainFeatures) {
        value.visibleKeyFeatures.also { keyFeatures ->
            if (keyFeatures.isNullOrEmpty()) {
                keyFeaturesView.isGone = true
            } else {
                keyFeaturesView.setItems(keyFeatures)
            }
        }

        tagsView.also {
            if (value.otherFeatures.isEmpty()) {
                it.isGone = true
            } else {
                it.isGone = false
                it.binding.overflowLayout.showItems(value.otherFeatures, emptyList())
            }
        }

        // The lambda captures this call's value, so each call replaces the listener. Example: with
        // all key content shown and no other features, the button hides; with two other features
        // it stays visible.
        keyFeaturesView.setAllContentShownListener { allContentShown ->
            binding.buttonView.isGone = allContentShown && value.otherFeatures.isEmpty()
        }
    }

    fun setMaxLines(maxLines: Int) {
        keyFeaturesView.setMaxLines(maxLines)
    }

    fun setOnShowOverFlowItemsClickListener(l: OnClickListener?) {
        tagsView.setOnShowOverFlowItemsClickListener(l)
    }

    fun setOnViewAllClickListener(listener: OnClickListener?) {
        binding.buttonView.setOnClickListener(listener)
    }

    /**
     * Hides only the root of the row binding held in valueGroup, not this whole section.
     */
    override fun hide() {
        (binding.valueGroup as CheckableRowBinding).root.isGone = true
    }
}
