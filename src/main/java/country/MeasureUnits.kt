package country

import app.common.util.MeasureHelper

/** The units that measures are shown in. */
object MeasureUnits {

    /** The label of the unit of surfaces, such as "m²". */
    @JvmStatic
    fun surface(): String = MeasureHelper.getMeasureLabel()
}
