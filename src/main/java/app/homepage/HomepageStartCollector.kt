/*
 * Runs, while the fragment's lifecycle is at least STARTED, one child coroutine per viewModel
 * section flow plus one that calls loadHome. Each emission triggers homeStateCollector for the
 * fixed HomeViewSection tied to that flow.
 */
package app.homepage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun HomePageFragment.homepageStartCollector() {
    // The block is cancelled when the lifecycle drops below STARTED and relaunched when it
    // returns. Both the collectors and loadHome therefore restart on each start, and the call
    // suspends until the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            // The emitted value is ignored, and only its arrival triggers the section refresh.
            viewModel.sectionFlow1.collect {
                homeStateCollector(HomeViewSection.P12)
            }
        }

        launch {
            viewModel.sectionFlow2.collect {
                homeStateCollector(HomeViewSection.P5)
            }
        }

        launch {
            viewModel.sectionFlow3.collect {
                homeStateCollector(HomeViewSection.P1_ALT)
            }
        }

        launch {
            viewModel.sectionFlow4.collect {
                homeStateCollector(HomeViewSection.P4)
            }
        }

        launch {
            viewModel.sectionFlow5.collect {
                homeStateCollector(HomeViewSection.P6)
            }
        }

        launch {
            viewModel.sectionFlow6.collect {
                homeStateCollector(HomeViewSection.P3)
            }
        }

        launch {
            viewModel.sectionFlow8.collect {
                homeStateCollector(HomeViewSection.P20)
            }
        }

        launch {
            viewModel.sectionFlow9.collect {
                homeStateCollector(HomeViewSection.P18_NOT_TRANSLATE)
            }
        }

        launch {
            // This runs concurrently with the collectors, and the explicit receiver passes the
            // fragment itself rather than the coroutine scope.
            loadHome(this@homepageStartCollector)
        }
    }
}
