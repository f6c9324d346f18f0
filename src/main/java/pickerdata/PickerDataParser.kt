package pickerdata

import app.util2.CommonUtils
import choice.ChoiceItem

/** Reads the choices of a picker from the parameters of its filter. */
object PickerDataParser {

    /** The choices of list [index] of [parameters] (data_count_N, data_id_N_i, data_name_N_i). */
    @JvmStatic
    fun parseDataItems(parameters: LinkedHashMap<String, Any?>, index: Int): Array<ChoiceItem> =
        CommonUtils.parseDataItems(parameters, index).map { ChoiceItem(it.id, it.name) }.toTypedArray()
}
