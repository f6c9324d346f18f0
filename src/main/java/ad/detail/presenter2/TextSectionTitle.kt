package ad.detail.presenter2

import androidx.annotation.StringRes

/** A section title given by a string resource. */
data class TextSectionTitle(@StringRes val textResId: Int) : SectionTitle {

    override fun toString(): String = "Resource(textResId=$textResId)"
}

/** The title of an item of a section's list, given by a string resource. */
typealias ResourceTitle = TextSectionTitle
