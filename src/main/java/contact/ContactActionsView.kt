package contact

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import it.mivenia.android.core.R

/**
 * The contact actions of an advertiser on a map: a main button that opens and closes the actions,
 * and the actions that call the advertiser and write to it, shown as the state of the buttons
 * allows ([setButtonsVisibilityState]).
 */
class ContactActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var listener: ContactActionsListener? = null

    private val callButton = Button(context).apply { setText(R.string.call_agency_toolbar_title) }

    private val messageButton = Button(context).apply { setText(R.string.contact_messaging_toolbar_title) }

    private val mainButton = Button(context).apply { setText(R.string.map_header_title_contacts) }

    /** Whether the actions are open. */
    var isOpened: Boolean = false
        private set

    /** Which actions the advertiser allows, as [setButtonsVisibilityState] last set them. */
    private var state = 3

    init {
        orientation = VERTICAL
        addView(callButton)
        addView(messageButton)
        addView(mainButton)
        callButton.setOnClickListener { listener?.onCallAgencyClick() }
        messageButton.setOnClickListener { listener?.onCallAdvertiser() }
        mainButton.setOnClickListener {
            isOpened = !isOpened
            showActions()
            listener?.onContactButtonClick()
            listener?.onMenuOpenedChanged()
        }
        showActions()
    }

    fun setOnContactItemClickListener(listener: ContactActionsListener?) {
        this.listener = listener
    }

    /** Shows the actions of [state]: 0 call and message, 1 message only, 2 call only, 3 none. */
    fun setButtonsVisibilityState(state: Int) {
        this.state = state
        showActions()
    }

    private fun showActions() {
        callButton.visibility = if (isOpened && (state == 0 || state == 2)) View.VISIBLE else View.GONE
        messageButton.visibility = if (isOpened && (state == 0 || state == 1)) View.VISIBLE else View.GONE
        mainButton.visibility = if (state == 3) View.GONE else View.VISIBLE
    }
}
