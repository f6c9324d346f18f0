/*
 * Inflates the bottom publish layout into this frame and forwards taps on its primary button to a
 * listener set later by the host.
 */
package it.mivenia.android.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import app.device.ListingHelper
import app.ui.listeners.PublishClickListener

class PublishListingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
{
    private var listener: PublishClickListener? = null

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.view_bottom_publish, this)

        val buttonDetail = ListingHelper.findViewByIdDeep(v,R.id.primary_button) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.primary_button)))
        // The handler reads the listener field at tap time, so the listener can be set, replaced
        // or cleared with null at any point after construction.
        buttonDetail.setOnClickListener{
            listener?.onClick()
        }
    }

    fun setOnPublishClickListener(listener: PublishClickListener?){
        this.listener = listener
    }

}
