package app.savesearch

import it.mivenia.android.search.presentation.edit.EditSearchFilterCardBodySection

/**
 * Shows the filters of the sheet's search: [labels] as chips and [items] behind the expand chip,
 * in the card's flow of chips.
 */
internal fun EditSearchFilterCardBodySection.setFilters(labels: List<String>, items: List<String>) =
    overFlowLayout.showItems(labels, items)
