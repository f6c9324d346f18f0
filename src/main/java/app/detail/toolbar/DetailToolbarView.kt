package app.detail.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The toolbar of the ad detail, holding its navigation and action buttons. */
class DetailToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
