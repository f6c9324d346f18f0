/*
 * Every override checks the stableIds flag fixed by the constructor. When it is set, ids come from
 * positions and views from ArrayAdapter. When it is clear, ArrayAdapter's id behaviour is kept and
 * each row is a CheckedTextView showing a MapMode's name.
 */
package app.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import it.mivenia.android.common.R as UIR
import maps.model.MapMode

// The four-argument constructor gives a plain adapter with stable ids; the three-argument one renders map modes.
internal class StringResAdapter : ArrayAdapter<Any> {

    /**
     * Set once in each constructor and never changed afterwards.
     */
    private val stableIds: Boolean

    constructor(context: Context, res: Int, objects: Array<out Any>) : super(context, res, objects) {
        stableIds = false
    }

    constructor(context: Context, res: Int, idRes: Int, objects: Array<out Any>) : super(context, res, idRes, objects) {
        stableIds = true
    }

    override fun getItemId(position: Int) = if (stableIds) position.toLong() else super.getItemId(position)

    override fun hasStableIds() = if (stableIds) true else super.hasStableIds()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (stableIds) {
            return super.getView(position, convertView, parent)
        }
        // Items must be MapMode and a recycled convertView must be a CheckedTextView, or the casts
        // throw; only the text is set, not the checked state.
        val item = getItem(position)!! as MapMode
        val view = (convertView ?: LayoutInflater.from(context).inflate(UIR.layout.item_checked, parent, false)) as CheckedTextView
        view.text = context.getString(item.nameResId)
        return view
    }
}
