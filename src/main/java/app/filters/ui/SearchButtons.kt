package app.filters.ui

import com.google.android.material.button.MaterialButton
import searchbutton.SearchFilterUtils

/** Puts the search button of the filters back to its plain form, without a results badge. */
internal fun MaterialButton.reset() = SearchFilterUtils.setBadge(this, null, null)
