package views

import android.view.View
import com.google.android.material.button.MaterialButton

/**
 * A click listener whose action on [view] is chosen by [kind]. Kind 28 keeps an option button
 * that is shown disabled from being selected: the click leaves it unchecked.
 */
class ViewActions(private val view: View, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            28 -> (view as MaterialButton).isChecked = false
            else -> throw IllegalArgumentException("Unknown view action $kind")
        }
    }
}
