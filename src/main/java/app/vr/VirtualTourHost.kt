package app.vr

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.presentation.VirtualTourListener

/**
 * The web view that plays a virtual tour. Its page tells, through [VirtualTourBridge], when the
 * tour enters and leaves VR; [listener] is told of it.
 */
@SuppressLint("SetJavaScriptEnabled")
class VirtualTourHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /** Whether the tour is in VR. */
    @JvmField
    var virtualTourActive: Boolean = false

    @JvmField
    var listener: VirtualTourListener? = null

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(VirtualTourBridge(this), "VirtualTour")
    }
}
