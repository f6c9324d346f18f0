/*
 * Binds a `ChipFilter` model to a `Chip`: the tag carries the filter id, the checked state and
 * text come from the model, and the close icon is dropped when the model hides it. The chip with
 * id "all_filters_icon" also gets a tinted icon and symmetric padding.
 */
package app.search.ui

import android.content.Context
import search.ui.model.ChipFilter
import com.google.android.material.chip.Chip
import app.support.AppUtils

class FilterChip2(context: Context) : Chip(
	context,
	/* attrs = */ null,
	/* defStyleAttr = */ 2130968821
) {

	@JvmField
	val chipPadding: Float = resources.getDimensionPixelSize(2131165596).toFloat()

	fun bindFilter(chip: ChipFilter, checkable: Boolean) {
		isCheckable = checkable
		val id = chip.id
		tag = id
		isChecked = chip.isChecked
		var title = chip.title
		// A checked chip shows its label and falls back to the title when the label is null; an
		// unchecked chip always shows the title.
		if (isChecked) {
			title = chip.label ?: title
		}
		text = title
		if (!chip.isCloseIconVisible) {
			closeIcon = null
		}
		// Only the id "all_filters_icon" gets the icon, and its text padding is set to zero so the
		// icon and the chip padding set the spacing.
		if (id == "all_filters_icon") {
			isChipIconVisible = true
			val iconTint = AppUtils.getIconTint(context)
			// icon shown on the all-filters chip
			chipIcon = AppUtils.tintDrawable(AppUtils.getDrawableOrNull(context, 2131231228), iconTint)
			textStartPadding = 0f
			textEndPadding = 0f
			chipStartPadding = chipPadding
			chipEndPadding = chipPadding
		}
		isCheckable = false
	}
}
