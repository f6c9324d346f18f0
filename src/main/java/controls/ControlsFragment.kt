package controls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.detail.row.KeyFeaturesAdapter

/**
 * A list of groups of rows with the tags below them, as [ControlsState] gives them
 * (StateCollector kind 27 fills [adapter]).
 */
class ControlsFragment : Fragment() {

    val adapter = KeyFeaturesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@ControlsFragment.adapter
        }
}
