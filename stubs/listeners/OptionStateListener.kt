// Stands for the Places autocomplete's option listener (minified in the code): [updateState] hears
// that an option was picked and tells whether it was handled.
package listeners

import options.Option

interface OptionStateListener {

    fun updateState(option: Option): Boolean
}
