package app.map3

import androidx.fragment.app.Fragment
import app.binding.UiEvent
import it.mivenia.android.core.databinding.FragmentDrawAroundPointOnMapBinding

class DrawAroundBinder : (Fragment) -> FragmentDrawAroundPointOnMapBinding {
  /**
   * requireView throws if this is called before the fragment has a view or after it is destroyed.
   */
  override fun invoke(fragment: Fragment): FragmentDrawAroundPointOnMapBinding {
    val rootView = fragment.requireView()
    return FragmentDrawAroundPointOnMapBinding.bind(rootView)
  }

    companion object {
        /** Callback run when the binding is released; there is nothing to clean up. */
        @JvmField
        val instance: (UiEvent) -> Unit = { }
    }
}
