package app.filters.widget

import android.view.View
import it.mivenia.android.filters.presentation.widget.StepperView

/**
 * Click listener of a stepper's buttons: [direction] 0 steps back to the previous item, any other
 * value steps forward to the next one, as a choice of the user.
 */
class StepperClickListener(
    private val stepper: StepperView,
    private val direction: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val step = if (direction == 0) -1 else 1
        stepper.selectIndex(stepper.currentIndex + step, true)
    }
}
