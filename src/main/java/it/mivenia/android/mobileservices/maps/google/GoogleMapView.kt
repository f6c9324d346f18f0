package it.mivenia.android.mobileservices.maps.google

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.gms.maps.MapView

/**
 * The Google map of a layout. It holds the Maps SDK [MapView] as its [delegate] and hands the
 * lifecycle of the screen it is shown in on to it, which a MapView needs to draw.
 */
class GoogleMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    val delegate: MapView = MapView(context)

    /** The same Maps SDK view, as the screens that forward its lifecycle name it. */
    val map: MapView
        get() = delegate

    private var lifecycle: Lifecycle? = null

    init {
        addView(delegate, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycle = findViewTreeLifecycleOwner()?.lifecycle?.also { it.addObserver(this) }
    }

    override fun onDetachedFromWindow() {
        lifecycle?.let {
            it.removeObserver(this)
            val state = it.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) delegate.onPause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) delegate.onStop()
            if (state.isAtLeast(Lifecycle.State.CREATED)) delegate.onDestroy()
        }
        lifecycle = null
        super.onDetachedFromWindow()
    }

    override fun onCreate(owner: LifecycleOwner) = delegate.onCreate(null)

    override fun onStart(owner: LifecycleOwner) = delegate.onStart()

    override fun onResume(owner: LifecycleOwner) = delegate.onResume()

    override fun onPause(owner: LifecycleOwner) = delegate.onPause()

    override fun onStop(owner: LifecycleOwner) = delegate.onStop()

    override fun onDestroy(owner: LifecycleOwner) = delegate.onDestroy()
}
