package textcase

import java.util.Locale

/** Letter-case helpers of the forecast's day and month names. */
object CaseUtils {

    /** [text] with its first letter in upper case, in the device's locale: "lun" gives "Lun". */
    @JvmStatic
    fun capitalizeFirst(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
