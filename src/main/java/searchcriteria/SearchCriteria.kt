package searchcriteria

import android.content.Context
import filters.SearchFilterUtils
import it.mivenia.android.search.data.entity.Search

/** The labels of the criteria of this search, as the lists of zones show them. */
fun Search.getLabels(context: Context): List<String> = SearchFilterUtils.getLabels(this, context)

/**
 * One action per value of the criteria of [criteria], in their order: each hands its value to
 * [onRemove], which takes it out of the search.
 */
fun createRemoveLabelActions(criteria: Search, onRemove: (Any?) -> Any?): List<() -> Unit> =
    SearchFilterUtils.getValues(criteria) { it }.map { value -> { onRemove(value); Unit } }
