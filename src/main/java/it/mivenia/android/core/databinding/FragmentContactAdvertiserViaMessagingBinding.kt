package it.mivenia.android.core.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import binding.FrameLayoutBinding
import binding.LayoutBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * Views of the screen that shows the advertiser of the last messaging thread (layout
 * fragment_contact_messaging): the two action buttons, the advertiser's agency (name and logo), the
 * agent (name, avatar, date), the summary of the ad and the toolbar. ContactMessagingBinder finds
 * them in the fragment's view.
 */
class FragmentContactAdvertiserViaMessagingBinding(
    private val rootView: RelativeLayout,
    @JvmField val contactMessagingButtonNegative: MaterialButton,
    @JvmField val contactMessagingButtonPositive: MaterialButton,
    @JvmField val contactMessagingLayoutAdvertiser: LinearLayout,
    @JvmField val contactMessagingTextviewAdvertiserName: TextView,
    @JvmField val contactMessagingImageviewAgencyLogo: ImageView,
    @JvmField val contactMessagingLayoutAgent: LinearLayout,
    @JvmField val contactMessagingTextviewAgentInsertDate: TextView,
    @JvmField val contactMessagingImageviewAgentAvatar: ImageView,
    @JvmField val contactMessagingTextviewAgentName: TextView,
    @JvmField val contactMessagingTextviewAdSummary: TextView,
    @JvmField val contactMessagingSubAdSummary: FrameLayoutBinding,
    @JvmField val contactMessagingToolbar: MaterialToolbar,
) : LayoutBinding {

    override fun getRoot(): RelativeLayout = rootView
}
