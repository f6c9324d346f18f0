/*
 * Handles clicks for two screens, with kind choosing the branch: kind 0 launches
 * MoreDescriptionActivity with the full agency description, and every other kind asks the phone
 * list's call presenter to call an advertiser. The three untyped values are cast on each click to
 * what the chosen branch needs. A caller must pass them in that order and with those types, or the
 * click throws ClassCastException.
 */
package agency.ui

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import app.contact.PhoneListFragment
import app.extensions.AndroidHelpers
import app.launch.ActivityLauncher
import events.AdvertiserInfo
import io.didomi.sdk.purpose.common.model.PurposeCategory
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.description.presentation.MoreDescriptionActivity

/** Shared click listener; [kind] selects the action run with the three captured values. */
class ActionClickListener(
    val obj: Any?,
    val obj2: Any?,
    val obj3: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                val title = obj as String?
                if (title != null) {
                    val description = obj2 as String?
                    if (description != null) {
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
            else -> {
                // Any kind other than 0 lands here: obj must be a PhoneListFragment and obj2 a
                // non-null Phone, while obj3 may be null.
                val fragment = obj as PhoneListFragment
                val presenter = fragment.callPresenter
                // With no presenter attached, the click does nothing.
                if (presenter != null) {
                    val context = fragment.requireContext()
                    val hasTelephony = context.packageManager.hasSystemFeature("android.hardware.telephony")
                    presenter.callAdvertiser(obj2 as Phone, hasTelephony, obj3 as AdvertiserInfo?)
                }
            }
        }
    }
}
