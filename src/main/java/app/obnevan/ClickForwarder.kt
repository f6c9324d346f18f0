package app.obnevan

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Forwards a click on the action of a message [bar] to [listener]; [kind] 16 then dismisses the bar,
 * as a tapped action does.
 */
class ClickForwarder(
    private val kind: Int,
    private val bar: BaseTransientBottomBar<*>,
    private val listener: View.OnClickListener?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onClick(v)
        if (kind == 16) {
            bar.dismiss()
        }
    }
}
