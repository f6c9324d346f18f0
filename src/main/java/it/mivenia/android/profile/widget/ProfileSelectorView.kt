package it.mivenia.android.profile.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import app.device.ListingHelper
import homepage.ProfileSelectorBinding
import support.setEndIconResource
import support.setStartIconResource
import utils.themeAttrOnPrimary
import utils.themeAttrOutline

/**
 * A simple view that shows two labels: <ul>
 * <li>Main section label and detail button.</li>
 * <li>Current value of the criteria.</li>
 * </ul>
 *
 * @param context  the required context.
 * @param attrs    the base view attributes.
 *
 *
 * @constructor Create an instance of this object with defined parameters.
 */
@SuppressLint("Recycle")
open class ProfileSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.profileSelectorStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Hosted binding.
     */
    internal val binding: ProfileSelectorBinding

    /**
     * Runs before any subclass init block, so the binding is ready for them. Subclasses pass
     * defStyleAttr 0, so only direct instances get profileSelectorStyle.
     */
    init {
        LayoutInflater.from(context).inflate(2131558913, this)

        val badge = ListingHelper.findViewByIdDeep(this, 2131361995) as Chip?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2131361995)))
        val selectorLabel = ListingHelper.findViewByIdDeep(this, 2131363135) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2131363135)))
        val description = ListingHelper.findViewByIdDeep(this, 2131363136) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(2131363136)))

        // The binding is built only after all three views are found, so its fields are never null.
        binding = ProfileSelectorBinding(this, badge, selectorLabel, description)

        // Initialize view class properties.
        layoutParams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Initialize sizes.
        minHeight = resources.getDimensionPixelSize(R.dimen.profile_section_height)

        // Initialize view with resource data coming from layout file.
        if (attrs != null) {
            // Attributes are read only when inflated from XML. Views created in code keep the
            // layout's defaults.
            val a = context.obtainStyledAttributes(attrs, R.styleable.ProfileSelectorView)
            // The android:textAppearance value is used as the label's end icon, tinted onPrimary.
            // A value of 0 means it is unset, and the label gets no icon.
            // Read from the layout's own attributes: the theme's text appearance is a style.
            attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textAppearance", 0).let {
                if (it != 0)
                    setLabelStyle(it, context.themeAttrOnPrimary)
            }
            // A missing psvLabel gives null, which leaves the label empty.
            setLabelText(a.getString(R.styleable.ProfileSelectorView_psvLabel))
            a.getResourceId(R.styleable.ProfileSelectorView_android_drawableStart, 0).let {
                if (it != 0)
                    binding.description.setStartIconResource(it, context.themeAttrOutline)
            }
            // Without android:textColor, the description falls back to the theme outline color,
            // the same tint as its start icon.
            a.getColor(R.styleable.ProfileSelectorView_android_textColor,
                context.themeAttrOutline).let {
                binding.description.setTextColor(it)
            }
            // Releases the TypedArray, so every attribute must be read before this line.
            a.recycle()
        }
    }

    /**
     * Set the icon shown on the label, tinted with [iconTint].
     */
    fun setLabelStyle(@DrawableRes resId: Int, @ColorInt iconTint: Int) {
        binding.selectorLabel.setEndIconResource(resId, iconTint)
    }

    /**
     * Set a text icon to appear on the label.
     */
    fun setBadgeIcon(@StringRes resId: Int) {
        binding.badge.apply {
            // The badge is only shown here. Nothing in this class hides it again.
            isVisible = true
            text = context.resources.getText(resId)
        }
    }

    /**
     * Set label text of this view.
     */
    fun setLabelText(text: String?) {
        binding.selectorLabel.text = text
    }

    /**
     * Set value text for this view.
     */
    fun setValueText(text: String?) {
        binding.description.text = text
    }
}
