/*
 * Hosts the send button and consent row of the ad error report screen. On construction it inflates
 * the layout into itself, looks up both required views and wraps them in a MultiViewBinding. Click
 * listeners and hiding are then routed to those bound views rather than to the frame itself.
 */
package adreport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import homepage.CheckableRowBinding
import binding.MultiViewBinding
import ad.detail.presenter2.Hideable
import it.mivenia.android.R

class AdReportErrorView(context:Context) : FrameLayout(context), Hideable {

    private val dualViewRef:MultiViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ad_report_error,this)
        // A missing view fails at construction time with a NullPointerException naming the
        // resource, not later when it is used.
        val continueViewRef=findViewById<MaterialButton>(R.id.adDetailReportSendButton) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.adDetailReportSendButton)))
        val consentViewRef=findViewById<View>(R.id.adDetailReportConsentContainer) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.adDetailReportConsentContainer)))
        dualViewRef= MultiViewBinding(this,continueViewRef,
            CheckableRowBinding.bind(consentViewRef),4)
    }

    /**
     * Clicks reach only the send button, so a listener set on this view never fires for taps
     * elsewhere in the frame.
     */
    override fun setOnClickListener(listener:OnClickListener?){
        (dualViewRef.primaryView as MaterialButton).setOnClickListener(listener)
    }

    /**
     * Only the consent row is set to GONE; the send button stays visible.
     */
    override fun hide() {
        (dualViewRef.contentView as CheckableRowBinding).root.visibility = GONE
    }
}
