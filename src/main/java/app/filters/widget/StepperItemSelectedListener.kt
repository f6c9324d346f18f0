package app.filters.widget

/**
 * Told which item of a stepper the user moved to, by its index.
 */
fun interface StepperItemSelectedListener {
    fun onItemSelected(index: Int)
}
