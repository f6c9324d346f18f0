package app.search.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.databinding.ViewBannerBinding
import app.sorting.R
import app.ui.util.dpToPx

/**
 * A banner view that displays a banner message and an optional button.
 */
class BannerView : FrameLayout {

    private val binding: ViewBannerBinding

    /**
     * The layout is inflated without attaching, added by hand, and then bound, so the binding
     * wraps the inflated child rather than this FrameLayout.
     */
    constructor(context: Context) : super(context, null, 0) {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.view_banner, this, false)
        addView(view)
        binding = ViewBannerBinding.bind(view)
    }

    /**
     * Set the banner message.
     *
     * @param message Text message to be displayed
     */
    fun setBannerMessage(message: CharSequence) {
        binding.message.text = message
    }

    /**
     * Set the button text.
     *
     * If [resId] is `null`, the button used to perform the suggested action will not appear.
     */
    fun setButtonText(@StringRes resId: Int?) = with(binding) {
        // The elvis branch runs only when resId is null, because this block returns Unit and never
        // null. With a button the padding is 16dp except 4dp at the bottom. Without one it is 16dp
        // on every side.
        resId?.run {
            button.visibility = View.VISIBLE
            button.setText(resId)
            root.setPadding(
                dpToPx(16, context),
                dpToPx(16, context),
                dpToPx(16, context),
                dpToPx(4, context)
            )
        } ?: with(root) {
            button.visibility = View.GONE
            val padding = dpToPx(16, this@BannerView.context)
            setPadding(
                padding,
                padding,
                padding,
                padding
            )
        }
    }

    /**
     * Set the on button click listener.
     */
    fun setOnButtonClickListener(listener: View.OnClickListener) = with(binding.button) {
        setOnClickListener(listener)
    }
}
