/*
 * Shows up to three contact buttons inflated from a layout and rearranges them by an integer
 * state. The init block inflates the layout into this view, looks up the three MaterialButtons by
 * id, wraps them in a ContactButtonsBinding and sends all their clicks to onClick. Setting
 * buttonsVisibilityState rewrites the text, icon padding, visibility and end constraints of
 * layoutView and shows or hides imageView and textView. onClick then maps the clicked view's id to
 * one AdCardListener callback.
 */
package it.mivenia.android.search.results.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import app.contact.AdCardListener
import homepage.ContactButtonsBinding
import it.mivenia.android.R
import utils.AppUtils

class SearchResultsContactButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), View.OnClickListener {

    /**
     * While this is null, onClick ignores every button click.
     */
    var onContactItemClickListener: AdCardListener? = null
    private val contactButtons: ContactButtonsBinding
    /**
     * 8dp converted to pixels and truncated by toInt(); only states 0 and 1 apply it, the two
     * states where layoutView shows text.
     */
    private val iconPadding: Int

    // 0: call and message, 1: call only, 2: message only, 3: call (icon only), message and book visit
    var buttonsVisibilityState: Int = 2
        set(value) {
            // The initializer value 2 is stored without running this setter, so the views keep
            // their inflated look until the property is first assigned; values other than 0 to 3
            // are stored but change no view.
            field = value
            // Each branch sets text, padding and both end constraints in full, so the result does
            // not depend on the previous state.
            when (value) {
                0 -> {
                    contactButtons.layoutView.apply {
                        setText(R.string.contact_phone_number)
                        iconPadding = this@SearchResultsContactButtonsLayout.iconPadding
                        visibility = View.VISIBLE
                        // Width 0 means match-constraint in ConstraintLayout, so with its end tied
                        // to imageView's start the button stretches over the space left of
                        // imageView; endToEnd is cleared so the parent constraint from state 1 no
                        // longer applies.
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            endToStart = contactButtons.imageView.id
                            endToEnd = ConstraintLayout.LayoutParams.UNSET
                            width = 0
                        }
                    }

                    contactButtons.imageView.visibility = View.VISIBLE
                    contactButtons.textView.visibility = View.GONE
                }

                1 -> {
                    contactButtons.layoutView.apply {
                        setText(R.string.contact_phone_number)
                        iconPadding = this@SearchResultsContactButtonsLayout.iconPadding
                        visibility = View.VISIBLE
                        // Ending at the parent, the zero width makes layoutView reach the right
                        // edge; endToStart is cleared because imageView is GONE here.
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            endToStart = ConstraintLayout.LayoutParams.UNSET
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            width = 0
                        }
                    }

                    contactButtons.imageView.visibility = View.GONE
                    contactButtons.textView.visibility = View.GONE
                }

                2 -> {
                    contactButtons.layoutView.apply {
                        text = null
                        iconPadding = 0
                        visibility = View.GONE
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            endToStart = ConstraintLayout.LayoutParams.UNSET
                            endToEnd = ConstraintLayout.LayoutParams.UNSET
                            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        }
                    }

                    contactButtons.imageView.visibility = View.VISIBLE
                    contactButtons.textView.visibility = View.GONE
                }

                3 -> {
                    contactButtons.layoutView.apply {
                        text = null
                        iconPadding = 0
                        visibility = View.VISIBLE
                        // With both end constraints unset and WRAP_CONTENT width, the button sizes
                        // to its icon instead of stretching.
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            endToStart = ConstraintLayout.LayoutParams.UNSET
                            endToEnd = ConstraintLayout.LayoutParams.UNSET
                            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        }
                    }

                    contactButtons.imageView.visibility = View.VISIBLE
                    contactButtons.textView.visibility = View.VISIBLE
                }
            }
        }

    init {
        // Passing this as root attaches the inflated children directly to this ConstraintLayout,
        // which findChildViewById then searches.
        LayoutInflater.from(context).inflate(R.layout.search_results_contact_buttons_layout, this)

        // A missing id stops construction with a NullPointerException naming the resource.
        val bookButton = ViewBindings.findChildViewById<MaterialButton>(this, R.id.idContactBook)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.idContactBook))
        val callButton = ViewBindings.findChildViewById<MaterialButton>(this, R.id.idContactPhoneNumber)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.idContactPhoneNumber))
        val messageButton = ViewBindings.findChildViewById<MaterialButton>(this, R.id.idContactMessage)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.idContactMessage))

        contactButtons = ContactButtonsBinding(this, bookButton, callButton, messageButton)
        iconPadding = AppUtils.dpToPixels(context, 8f).toInt()

        // Set listener
        messageButton.setOnClickListener(this)
        bookButton.setOnClickListener(this)
        callButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // run makes the listener the receiver of the callbacks below; a view with any other id
        // does nothing.
        onContactItemClickListener?.run {
            when (view.id) {
                contactButtons.layoutView.id -> onCallClicked()
                contactButtons.imageView.id -> onMessageClicked()
                contactButtons.textView.id -> onVisitRequestClicked()
            }
        }
    }
}
