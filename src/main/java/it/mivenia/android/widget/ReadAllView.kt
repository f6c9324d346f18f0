/*
 * Vertical LinearLayout that inflates the read_all layout into itself and inserts a styled text
 * view above the inflated children. Clicks on the binding's action button are forwarded to
 * readAllListener. setText sets the text and then registers a SelfRemovingLayoutListener with the
 * text view's tree observer.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.search.ui.ActionCallback
import app.search.ui.SelfRemovingLayoutListener
import homepage.ReadAllBinding
import typography.TextStyle
import com.google.android.material.textview.MaterialTextView
import app.utils2.AppUtils

open class ReadAllView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : LinearLayout(context, attrs, defAttrs) {

    /**
     * Bound to this view after the inflation, so it sees the inflated children.
     */
    val binding: ReadAllBinding
    /**
     * Null means action button clicks do nothing.
     */
    private var readAllListener: ActionCallback? = null

    /**
     * TextView with descriptive text.
     */
    val textView: TextView

    init {
        // Using this as the root attaches the layout's children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.read_all, this)
        binding = ReadAllBinding.bind(this)
        val lineSpacing = resources.getDimensionPixelSize(R.dimen.SM)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        // Created with this view's attrs and textViewStyle. The text color is set after the text
        // appearance, so it overrides the appearance's color.
        textView = MaterialTextView(context, attrs, android.R.attr.textViewStyle).also {
            it.id = R.id.textView_item_read_all
            it.setTextAppearance(
                AppUtils.resolveTextStyleColor(it.context, TextStyle.BodyTextBold)
            )
            it.setTextColor(with(AppUtils) { it.context.getThemeAttrOnPrimary() })
            it.setLineSpacing(lineSpacing.toFloat(), 1f)
        }

        // Index 0 places the text above the inflated children.
        addView(textView, 0)
        // The listener is read at click time, so setting it later still takes effect.
        binding.actionButton.setOnClickListener {
            readAllListener?.onActionTriggered()
        }
    }

    /**
     * Text to put in [textView].
     */
    fun setText(text: CharSequence?) {
        textView.text = text
        // Each call registers another listener, built from the observer, the text view and this
        // view.
        val observer = textView.viewTreeObserver
        observer.addOnGlobalLayoutListener(SelfRemovingLayoutListener(
            observer, textView, this
        ))
    }

    open fun setOnReadAllClickListener(onReadAllClickListener: ActionCallback?) {
        readAllListener = onReadAllClickListener
    }
}
