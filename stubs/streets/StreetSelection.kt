// Stands for the Places autocomplete's street prediction (minified in the code): the [place] it
// names.
package streets

/** A place of the autocomplete, by its [getId]. */
class StreetPlace(private val id: String) {

    fun getId(): String = id
}

class StreetSelection(@JvmField val place: StreetPlace)
