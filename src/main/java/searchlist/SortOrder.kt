package searchlist

import android.os.Bundle

/**
 * The sort orders offered for a list of results, as the arguments of the picker that lets the
 * user choose one of them.
 */
data class SortOrder(val pickerArgs: Bundle)
