package androidx.constraintlayout.widget

import androidx.constraintlayout.core.widgets.ConstraintWidget
import g1.b_2

/**
 * Stands for ConstraintLayout's measurer of its children (minified name): measures [widget] as
 * [measure] asks and writes the results into it.
 */
interface e_2 {

    fun b(widget: ConstraintWidget, measure: b_2)
}
