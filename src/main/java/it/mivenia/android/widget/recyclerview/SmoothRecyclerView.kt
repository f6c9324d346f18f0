package it.mivenia.android.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list whose smooth scrolls stop with the target item centred, through a
 * [CenterLinearLayoutManager].
 */
class SmoothRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    init {
        layoutManager = CenterLinearLayoutManager(HORIZONTAL, false)
    }
}
