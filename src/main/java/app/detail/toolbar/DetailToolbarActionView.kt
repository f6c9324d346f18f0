package app.detail.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** One action button of the ad detail toolbar. */
class DetailToolbarActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
