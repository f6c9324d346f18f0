package ad.surfaces

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The ad detail section that lists the ad's surfaces, with its title, list and show-all button. */
class SurfaceDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
