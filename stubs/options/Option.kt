// Stands for the Places autocomplete's option (minified in the code): one pickable entry, whose
// [getValue] is its id.
package options

interface Option {

    fun getValue(): Any?
}
