// Stands for the Places autocomplete's observable value (minified in the code): [getValue] reads it.
package flows

interface MutableValueFlow {

    fun getValue(): Any?
}
