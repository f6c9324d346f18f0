package app.velvadex

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.map.model.CityMetroUiModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * The metro picker: the user picks a city with a metro and lines of it for the place of a search;
 * [viewModel] keeps what was picked. The screen's title follows the city picked.
 */
class VelvaDexFragment : Fragment() {

    val viewModel: VelvaDexViewModel by viewModels()

    /** The screen's views: [markerLayer] holds the cities' labels and the stations' markers. */
    class Binding(val markerLayer: FrameLayout)

    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layer = FrameLayout(inflater.context)
        binding = Binding(layer)
        return layer
    }

    /** Shows the loaded [label] of the city [city] (none when it failed to load) on the marker layer. */
    fun addPolygonLabel(context: Context, label: Drawable?, city: CityMetroUiModel) {
        val view = ImageView(context)
        view.setImageDrawable(label)
        view.contentDescription = city.name
        binding.markerLayer.addView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.cityEvents.events.collect { event -> activity?.title = event.name }
            }
        }
    }
}
