package io.didomi.sdk

import android.view.View

/**
 * Click listener that hands a thread item on to [callback]: kind 10 the remote visit [item] whose
 * button was tapped, kind 11 the attachment kind of the chip whose close icon was tapped (the
 * chip's tag).
 */
class CallbackClickListener(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Any, @JvmField val item: Any?) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            10 -> callback(item)
            11 -> callback(v.tag)
        }
    }
}
