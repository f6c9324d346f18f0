package io.didomi.sdk

import android.view.View
import messages.MessageListAdapter

/**
 * Click listener of a list row; [kind] says what the click does with [target] and [item]. Kind 7
 * hands the messaging thread of the row to the MessageListAdapter's click handler.
 */
class ClickListenerAdapter(private val kind: Int, private val target: Any, private val item: Any?) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            7 -> (target as MessageListAdapter).clickHandler.invoke(item)
            else -> throw IllegalStateException("Unknown click kind $kind")
        }
    }
}
