/*
 * Builds the view binding of the contact messaging fragment from its view tree, and also provides
 * the no-op release callback. For a non-zero kind, invoke takes a Fragment and looks up each
 * required child of its root view by id in a fixed order. If all are found, it returns a
 * FragmentContactAdvertiserViaMessagingBinding holding them. The first missing view stops the
 * chain and raises a NullPointerException naming that id. Kind 0 returns Unit, and the fragment
 * uses kind 1 for binding and the shared NO_OP instance as its second binder.
 */
package app.contact

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import binding.FrameLayoutBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.databinding.FragmentContactAdvertiserViaMessagingBinding
import viewbinding.LayoutBinding
import views.ViewLookup

/**
 * Kind 0 is the no-op callback run when the binding is released; any other kind binds
 * the views of the given fragment.
 */
class ContactMessagingBinder(val kind: Int) : Function1<Any, Any> {

    override fun invoke(input: Any): Any {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for any other input type; nothing else is
                // done with the input.
                input as LayoutBinding
                return Unit
            }
            else -> {
                // requireView throws IllegalStateException when the fragment has no view yet, so
                // binding must happen after the view is created.
                val fragment = input as Fragment
                val view = fragment.requireView()
                // viewId always holds the id of the lookup in progress, so when a check fails, the
                // exception below names exactly that view.
                var viewId = R.id.contact_messaging_button_negative
                val buttonNegative: MaterialButton? = ViewLookup.findChildViewById(view, viewId)
                if (buttonNegative != null) {
                    viewId = R.id.contact_messaging_button_positive
                    val buttonPositive: MaterialButton? = ViewLookup.findChildViewById(view, viewId)
                    if (buttonPositive != null) {
                        viewId = R.id.contact_messaging_layout_action
                        // The action layout must exist, but it is not passed to the binding.
                        val layoutAction: LinearLayout? = ViewLookup.findChildViewById(view, viewId)
                        if (layoutAction != null) {
                            viewId = R.id.contact_messaging_layout_advertiser
                            val layoutAdvertiser: LinearLayout? = ViewLookup.findChildViewById(view, viewId)
                            if (layoutAdvertiser != null) {
                                viewId = R.id.contact_messaging_textview_advertiser_name
                                val textviewAdvertiserName: TextView? = ViewLookup.findChildViewById(view, viewId)
                                if (textviewAdvertiserName != null) {
                                    viewId = R.id.contact_messaging_imageview_agency_logo
                                    val imageviewAgencyLogo: ImageView? = ViewLookup.findChildViewById(view, viewId)
                                    if (imageviewAgencyLogo != null) {
                                        viewId = R.id.contact_messaging_layout_agent
                                        val layoutAgent: LinearLayout? = ViewLookup.findChildViewById(view, viewId)
                                        if (layoutAgent != null) {
                                            viewId = R.id.contact_messaging_textview_agent_insert_date
                                            val textviewAgentInsertDate: TextView? = ViewLookup.findChildViewById(view, viewId)
                                            if (textviewAgentInsertDate != null) {
                                                viewId = R.id.contact_messaging_imageview_agent_avatar
                                                val imageviewAgentAvatar: ImageView? = ViewLookup.findChildViewById(view, viewId)
                                                if (imageviewAgentAvatar != null) {
                                                    viewId = R.id.contact_messaging_textview_agent_name
                                                    val textviewAgentName: TextView? = ViewLookup.findChildViewById(view, viewId)
                                                    if (textviewAgentName != null) {
                                                        viewId = R.id.contact_messaging_layout_ad_summary
                                                        // The summary layout must exist too, but it is not
                                                        // passed to the binding either.
                                                        val layoutAdSummary: LinearLayout? = ViewLookup.findChildViewById(view, viewId)
                                                        if (layoutAdSummary != null) {
                                                            viewId = R.id.contact_messaging_textview_ad_summary
                                                            val textviewAdSummary: TextView? = ViewLookup.findChildViewById(view, viewId)
                                                            if (textviewAdSummary != null) {
                                                                viewId = R.id.contact_messaging_sub_ad_summary
                                                                val subAdSummary: View? = ViewLookup.findChildViewById(view, viewId)
                                                                if (subAdSummary != null) {
                                                                    // The sub view is wrapped in its own
                                                                    // FrameLayoutBinding, with the same view given as
                                                                    // both of its first two arguments.
                                                                    val viewBinding = FrameLayoutBinding(subAdSummary, subAdSummary, 20)
                                                                    viewId = R.id.contact_messaging_toolbar
                                                                    val toolbar: MaterialToolbar? = ViewLookup.findChildViewById(view, viewId)
                                                                    if (toolbar != null) {
                                                                        // The root is cast to RelativeLayout, which throws
                                                                        // ClassCastException if the layout root has another
                                                                        // type. The argument order must match the binding's
                                                                        // constructor.
                                                                        return FragmentContactAdvertiserViaMessagingBinding(
                                                                            view as RelativeLayout,
                                                                            buttonNegative,
                                                                            buttonPositive,
                                                                            layoutAdvertiser,
                                                                            textviewAdvertiserName,
                                                                            imageviewAgencyLogo,
                                                                            layoutAgent,
                                                                            textviewAgentInsertDate,
                                                                            imageviewAgentAvatar,
                                                                            textviewAgentName,
                                                                            textviewAdSummary,
                                                                            viewBinding,
                                                                            toolbar
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. For example, if every view except the
                // toolbar is found, viewId is the toolbar id and getResourceName returns a name of
                // the form package:id/contact_messaging_toolbar.
                val resourceName = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: "
                    + resourceName
                )
            }
        }
    }

    companion object {

        @JvmField
        val NO_OP = ContactMessagingBinder(0)
    }
}
