package agency.ui

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import app.contact.PhoneListFragment
import app.extensions.AndroidHelpers
import app.launch.ActivityLauncher
import events.AdvertiserInfo
import io.didomi.sdk.B4_2
import io.didomi.sdk.I5_2
import io.didomi.sdk.L7_2
import io.didomi.sdk.V4_2
import io.didomi.sdk.V8_2
import io.didomi.sdk.W7
import io.didomi.sdk.X7
import io.didomi.sdk.Z8_2
import io.didomi.sdk.a9_2
import io.didomi.sdk.f2_2
import io.didomi.sdk.g9_2
import io.didomi.sdk.n4_2
import io.didomi.sdk.o4_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.r4_2
import io.didomi.sdk.y4
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.description.presentation.MoreDescriptionActivity

/** Shared click listener; [kind] selects the action run with the three captured values. */
class ActionClickListener(
    val obj: Any?,
    val obj2: Any?,
    val obj3: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each kind casts the three captured values to fixed types, so a listener built with the wrong
     * kind for its values throws ClassCastException on the first click.
     */
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                // Kind 0 does nothing unless both the title and the description are non-null.
                // Empty strings still pass this check and open the description screen.
                val title = obj as String?
                if (title != null) {
                    val description = obj2 as String?
                    if (description != null) {
                        // For kind 0, obj3 must be the AgencyDescriptionFragment that created the
                        // listener.
                        val fragment = obj3 as AgencyDescriptionFragment
                        val context = fragment.requireContext()
                        // Line breaks become HTML breaks before the text is parsed as HTML
                        val intent = MoreDescriptionActivity.createIntent(
                            context,
                            title,
                            AndroidHelpers.fromHtml(Regex("\n").replace(description, "<br />")),
                            null
                        )
                        ActivityLauncher.launch(fragment.requireContext(), intent)
                    }
                }
            }
            1 -> I5_2.j0(obj as I5_2, obj2 as PurposeCategory, obj3 as Button, it)
            2 -> X7.e(obj as f2_2, obj2 as W7.i_2, obj3 as L7_2.a_2, it)
            3 -> Z8_2.b(obj as a9_2, obj2 as V8_2.a_2, obj3 as Z8_2, it)
            4 -> g9_2.f(obj as g9_2, obj2 as Z8_2.a_2, obj3 as V8_2.c_2, it)
            5 -> n4_2.b(obj as V4_2, obj2 as B4_2, obj3 as n4_2, it)
            6 -> o4_2.e(obj as AppCompatButton, obj2 as o4_2, obj3 as y4.a_2, it)
            7 -> r4_2.l0(obj as r4_2, obj2 as PurposeCategory, obj3 as Button, it)
            else -> {
                // This branch handles every kind not listed above, meaning 8 and up or any
                // negative value, so obj must be a PhoneListFragment.
                val fragment = obj as PhoneListFragment
                val presenter = fragment.callPresenter
                // Clicks are dropped silently while the fragment has no call presenter.
                if (presenter != null) {
                    val context = fragment.requireContext()
                    // The presenter is told whether the device declares the telephony feature.
                    val hasTelephony = context.packageManager.hasSystemFeature("android.hardware.telephony")
                    presenter.callAdvertiser(obj2 as Phone, hasTelephony, obj3 as AdvertiserInfo?)
                }
            }
        }
    }
}
