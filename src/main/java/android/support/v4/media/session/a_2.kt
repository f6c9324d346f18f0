package android.support.v4.media.session

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.item.DeeplinkEvent
import app.item.EntryPointEvent
import app.search.ui.AdDetailPresenter
import app.search.ui.FeedbackBottomSheet
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A tracked contact event on an ad: the remote id of the ad, its position in the list it was
 * picked from, its type and, through [EntryPointEvent], where the user came from.
 *
 * The companion holds the app's helpers that the code calls on this name: fragment view bindings
 * ([L]), feedback sheets ([I]), code verifier checks ([C]), search property maps ([t]) and the
 * shared event tracker ([G]).
 */
abstract class a_2 : DeeplinkEvent, EntryPointEvent {

    abstract val idRemote: String?

    abstract val position: Int?

    abstract val rty: String?

    companion object {

        /**
         * The binding of [fragment]'s view, built by [viewBinder] from the fragment on first read
         * and kept until the view is destroyed; [onViewDestroyed] then gets the binding that goes.
         * Read only while the fragment has a view.
         */
        @JvmStatic
        fun <T> L(
            fragment: Fragment,
            viewBinder: (Fragment) -> Any?,
            onViewDestroyed: (T) -> Any?,
        ): ReadOnlyProperty<Any?, T> = FragmentViewBinding(fragment, viewBinder, onViewDestroyed)

        /**
         * Shows the feedback of [feedback] (its animation, title and message) in a bottom sheet over
         * [fragment].
         */
        @JvmStatic
        fun I(fragment: Fragment, feedback: AdDetailPresenter) {
            val sheet = FeedbackBottomSheet()
            sheet.arguments = Bundle().apply {
                putInt("arg_animation", feedback.animationRes)
                putInt("arg_title", feedback.titleRes)
                putInt("arg_message", feedback.messageRes)
            }
            sheet.show(fragment.childFragmentManager, "FeedbackBottomSheet")
        }

        /**
         * Whether [codeVerifier] is a valid PKCE code verifier: 43 to 128 characters, each a letter,
         * a digit or one of "-._~".
         */
        @JvmStatic
        fun C(codeVerifier: String?): Boolean =
            codeVerifier != null &&
                codeVerifier.length in 43..128 &&
                codeVerifier.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it in "-._~" }

        /**
         * The app's shared event tracker, which the contact buttons and the phone clicks of an ad
         * hand on to report the contacts placed.
         */
        @JvmStatic
        fun G(): user.tracking.AnalyticsManager = user.tracking.AnalyticsManager

        /** The preview stats that an ad card keeps of [response]: the response as it came. */
        @JvmStatic
        fun K(response: stats.AdPreviewStatsResponse): stats.AdPreviewStatsResponse = response

        /** What the ad detail's contact section tells of the user's first contact [contact]: its date. */
        @JvmStatic
        fun K(contact: app.contact.info.ContactInfo): ChatStart = ChatStart(contact.date)

        /** The search properties with each value as its text, in their order. */
        @JvmStatic
        fun t(properties: Map<String, Any?>): LinkedHashMap<String, String> {
            val texts = LinkedHashMap<String, String>()
            for ((key, value) in properties) {
                texts[key] = value?.toString() ?: ""
            }
            return texts
        }
    }

    private class FragmentViewBinding<T>(
        private val fragment: Fragment,
        private val viewBinder: (Fragment) -> Any?,
        private val onViewDestroyed: (T) -> Any?,
    ) : ReadOnlyProperty<Any?, T> {

        private var binding: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            binding?.let { return it }
            // Throws while the fragment has no view, as the binding needs one.
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            @Suppress("UNCHECKED_CAST")
            val created = viewBinder(fragment) as T
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                binding = created
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        val destroyed = binding ?: return
                        binding = null
                        onViewDestroyed(destroyed)
                    }
                })
            }
            return created
        }
    }
}

/** Since when ([startChatDate]) the user and an advertiser have been in contact about an ad. */
data class ChatStart(val startChatDate: String?)
