package ad.detail.row

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import app.search.ui.ActionCallback
import colors.ColorUtils
import it.mivenia.android.R
import it.mivenia.android.widget.ReadAllView

/**
 * ReadAllView that ellipsizes its text and shows it in full once the
 * read-all button is pressed.
 *
 * @param context the view context
 */
class ReadAllRowView(
    context: Context)
    : ReadAllView(context, null, 0), ActionCallback {

    init {
        val defaultPadding = resources.getDimensionPixelSize(R.dimen.rowItemPlainPadding)

        // Text cut by the line limit ends in an ellipsis.
        textView.ellipsize = TextUtils.TruncateAt.END

        val readAllViewButton = binding.actionButton
        readAllViewButton.apply {
            setText(R.string.text_read_more)
            setPadding(0, defaultPadding, 0, defaultPadding)
            // Assumes the button sits in a LinearLayout; other layout params make this cast throw.
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
            }
            gravity = Gravity.CENTER
        }

        setOnReadAllClickListener(this)
    }

    /**
     * Pressing read-all removes the line limit and hides the button. Nothing in this view restores
     * either.
     */
    override fun onActionTriggered() {
        setMaxLines(Integer.MAX_VALUE)
        with(binding.actionButton) {
            visibility = View.GONE
        }
    }

    /**
     * Set the max lines to this view.
     *
     * @param maxLines  the max lines
     */
    fun setMaxLines(maxLines: Int) {
        textView.maxLines = maxLines
    }

    /**
     * Color for this view.
     *
     * @param color  the color resource id
     */
    fun setTextColor(@ColorRes color: Int) {
        // Expects a color resource id, not a color value, and resolves it against the view
        // context.
        textView.setTextColor(ColorUtils.getColor(context, color))
    }
}
