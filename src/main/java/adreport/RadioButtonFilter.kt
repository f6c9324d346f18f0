/*
 * Predicate that is true only when its argument is a RadioButton, so null gives false.
 */
package adreport

import android.widget.RadioButton

object RadioButtonFilter : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean {
        return it is RadioButton
    }
}
