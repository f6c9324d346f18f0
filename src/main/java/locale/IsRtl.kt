package locale

import android.content.res.Resources
import android.view.View

/** Whether text and layouts run from right to left in the configuration of these resources. */
fun Resources.isRtl(): Boolean = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
