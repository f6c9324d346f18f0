/*
 * Builds a vertical, centered header on the primary color with a title, a login button and a close
 * button. Clicks from both buttons go through this view's single onClick, which tells them apart
 * by view id and forwards login clicks to the stored listener.
 */
package app.search.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.databinding.ViewAuthHeaderBinding
import app.ui.theme.colorPrimary

/**
 * Custom view that displays a [colorPrimary] background with an instruction message,
 * a "Login" button (at the center of the view) and a close button.
 */
class AuthHeaderView : LinearLayout, View.OnClickListener {

    private val binding: ViewAuthHeaderBinding

    /**
     * Registered listener for the Login button
     */
    private var loginListener: OnLoginClickListener? = null

    constructor(context: Context) : super(context) {
        binding = ViewAuthHeaderBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(colorPrimary(context))
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The same spaceXL dimension pads all four sides.
        resources.getDimensionPixelSize(app.sorting.R.dimen.spaceXL).also {
            setPadding(it, it, it, it)
        }
    }

    fun setTitle(@StringRes titleResId: Int) {
        binding.title.setText(titleResId)
    }

    fun setOnCloseClickListener(listener: OnCloseClickListener?) {
        binding.closeButton.run {
            // Passing null removes the button's click handler; any other listener makes this view
            // the handler.
            setOnClickListener(listener?.let { this@AuthHeaderView })
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.loginButton.id -> {
                loginListener?.onLoginClick()
            }
            binding.closeButton.id -> {
            }
        }
    }

    fun setOnLoginClickListener(listener: OnLoginClickListener?) {
        // The listener is stored before the button is wired, so onClick finds it on the first
        // click; null clears both.
        loginListener = listener
        binding.loginButton.run {
            setOnClickListener(listener?.let { this@AuthHeaderView })
        }
    }
}
