package app.main.events

import it.mivenia.android.search.data.entity.Search
import java.util.LinkedHashMap

/**
 * Shows Numeric Picker Form Dialog.
 * @param args Dialog arguments.
 * @param search Current search, if any.
 */
data class NumericPickerDialog(val args: LinkedHashMap<*, *>, val search: Search?) : UiEvent
