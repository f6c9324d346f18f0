package resutils

import android.content.res.Resources
import android.view.View

/** Whether the layout runs right to left. */
val Resources.isRtl: Boolean
    get() = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
