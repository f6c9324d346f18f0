package searchcriteria

import android.content.Context
import filters.SearchFilterUtils
import app.savedsearch.SavedSearchEntity

/** The labels of the criteria of this saved search, as the lists of zones show them. */
fun SavedSearchEntity.getLabels(context: Context): List<String> = SearchFilterUtils.getLabels(this, context)

/**
 * One action per value of the criteria of [criteria], in their order: each hands its value to
 * [onRemove], which takes it out of the search.
 */
fun createRemoveLabelActions(criteria: SavedSearchEntity, onRemove: (Any?) -> Any?): List<() -> Unit> =
    SearchFilterUtils.getValues(criteria) { it }.map { value -> { onRemove(value); Unit } }
