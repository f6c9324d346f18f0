package app.velvadex

import android.os.Bundle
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.cityEvents.events.collect { event -> activity?.title = event.name }
            }
        }
    }
}
