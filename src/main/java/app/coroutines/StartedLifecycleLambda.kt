package app.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Collects the note screen's flows each time the fragment is at least in the STARTED state.
 */
class StartedLifecycleLambda(private val fragment: NoteFragment) {
  /**
   * Collectors are cancelled below STARTED and restarted on return; this suspends until the
   * lifecycle is destroyed.
   */
  suspend operator fun invoke() = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Each flow gets its own coroutine, since collect suspends and would block the next.
    launch {
      fragment.viewModel.detailState.collect(ObserveStateLambda(fragment))
    }
    launch {
      fragment.viewModel.noteTextState.collect(ObserveNotesLambda(fragment))
    }
    launch {
      fragment.viewModel.routeFlow.collect(ObserveEventsLambda(fragment))
    }
  }
}
