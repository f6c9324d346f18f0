package link

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton

/** A section that is one button: it opens a page about the ad. */
class LinkSectionView(context: Context) : FrameLayout(context) {

    private val button = MaterialButton(context)

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(text: CharSequence?) {
        button.text = text
    }

    fun setText(@StringRes textRes: Int) {
        button.setText(textRes)
    }

    /** A click on the section is a click on its button. */
    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }
}
