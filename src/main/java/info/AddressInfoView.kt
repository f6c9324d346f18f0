package info

import ad.detail.presenter2.Hideable
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView

/** The address of the property, in one line under the ad's summary. */
class AddressInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Hideable {

    private val addressView = MaterialTextView(context)

    init {
        orientation = VERTICAL
        addView(addressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [address]; a blank one hides the section. */
    fun bind(address: String) {
        addressView.text = address
        if (address.isBlank()) hide() else visibility = VISIBLE
    }
}
