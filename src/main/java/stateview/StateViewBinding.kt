package stateview

import android.view.View
import binding.UiEvent
import it.mivenia.android.R

/**
 * Views of a form's bottom bar: its [primaryView], the button that sends the form, and its
 * [secondaryView], the privacy consent check box.
 */
class StateViewBinding(
    private val rootView: View,
    @JvmField val primaryView: View,
    @JvmField val secondaryView: View,
) : UiEvent {

    /** The consent check box, as the forms' bindings call it. */
    val privacyConsentCheckbox: View get() = secondaryView

    override fun getRoot(): View = rootView

    companion object {

        /**
         * Finds both views under [view]; the first one missing is named in the
         * NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): StateViewBinding {
            val primary = view.findViewById<View>(R.id.adDetailReportSendButton)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adDetailReportSendButton))
            val secondary = view.findViewById<View>(R.id.adDetailReportConsentContainer)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adDetailReportConsentContainer))
            return StateViewBinding(view, primary, secondary)
        }
    }
}
