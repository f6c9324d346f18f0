/*
 * Handles the system back press for several screens with one `OnBackPressedCallback` whose integer
 * `kind` picks the branch and whose untyped `target` is cast to that branch's screen. The
 * secondary constructors fix the kind for call agency (0), map search (1), registration (2),
 * app-not-available (3) and lambda (4) callers. Kind 5 and the tooltip fallback are reachable only
 * through the general `(target, kind)` constructor. Most branches animate or change state on the
 * target; the map-search branch can switch the callback off.
 */
package app.search.ui

import app.main.events.ClearSearchAction
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import homepage.ActivityBinding
import app.gallery.GalleryFragment
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import it.mivenia.android.app.presentation.AppNotAvailableActivity
import it.mivenia.android.media.presentation.MediaActivity
import lifecycle.ActionBarHelper
import app.mapsearch.clearSelectedMarker
import app.mapsearch.MapSearchFragment
import app.media.ui.MediaUiState as MediaState
import app.registration.RegistrationFragment
import app.ui.tooltip.Tooltip

/**
 * `target` must have the type that the branch for `kind` casts to, or `handleOnBackPressed` throws
 * `ClassCastException`.
 */
class BackPressCallback private constructor(
	@JvmField val kind: Int,
	@JvmField val target: Any?,
	enabled: Boolean
) : OnBackPressedCallback(enabled) {

	constructor(target: Any?, kind: Int) : this(kind, target, true)

	/**
	 * Starts disabled, so back presses skip this callback until it is enabled elsewhere; branch 1
	 * disables it again once no ads are shown.
	 */
	constructor(d: MapSearchFragment) : this(1, d, false)

	constructor(activity: CallAgencyActivity) : this(0, activity, true)

	constructor(fragment: RegistrationFragment) : this(2, fragment, true)

	constructor(activity: AppNotAvailableActivity) : this(3, activity, true)

	/**
	 * The lambda receives this callback as its argument, so it can read or change `isEnabled` on
	 * the callback that fired.
	 */
	constructor(z: Boolean, function: Function1<*, *>) : this(4,
		function,
		z)

	override fun handleOnBackPressed() {
		// Any kind other than 0 to 5 treats `target` as a `Tooltip` and dismisses it.
		when (kind) {
			0 -> {
				val activity = target as CallAgencyActivity
				(activity.getBinding() as ActivityBinding).outsideArea.setOnClickListener(null)
				(activity.getBinding() as ActivityBinding).dimOverlay.animate().alpha(0f).setDuration(100L)
					.setInterpolator(DecelerateInterpolator())
				// The sheet slides away only if it is open and not already hidden; otherwise the
				// colour animator fades the screen instead.
				if (activity.isBottomSheetOpen && activity.getBottomSheetBehavior().state != BottomSheetBehavior.STATE_HIDDEN) {
					val behavior = activity.getBottomSheetBehavior()
					// The regular callback is removed before `CallAgencySlideCallback` is added,
					// so only the pending listener sees the hide transition. The `!!` throws if no
					// regular callback was set.
					behavior.removeBottomSheetCallback(activity.bottomSheetCallback!!)
					activity.pendingListener = CallAgencySlideCallback(activity)
					val behavior1 = activity.getBottomSheetBehavior()
					behavior1.addBottomSheetCallback(activity.pendingListener!!)
					// The state is set only after the slide callback is attached, so that callback
					// observes this change.
					activity.getBottomSheetBehavior().state = 5
				} else {
					activity.createColorAnimator(true).start()
				}
			}

			1 -> {
				val fragment = target as MapSearchFragment
				// With ads shown, back clears the selection and its marker. Otherwise the callback
				// disables itself, so the next press goes to the next handler; this press is still
				// consumed.
				if (fragment.isAdsVisible) {
					fragment.viewModel.clearSelection()
					ActionBarHelper.launchOnLifecycle(fragment) { clearSelectedMarker(fragment) }
				} else {
					isEnabled = false
				}
			}

			2 -> {
				val viewModel = (target as RegistrationFragment).viewModel
				// `onBackPressed` runs before the page is read. On page 0 the flow is left through
				// `ClearSearchAction`; on any other page the previous index is saved, e.g. page 2
				// stores 1.
				viewModel.onBackPressed()
				val pageIndex = viewModel.indexPage

				if (pageIndex.value == 0) {
					viewModel.navigate(ClearSearchAction)
				} else {
					viewModel.savedStateHandle["key_index_page"] = pageIndex.value - 1
				}
			}

			// `finishAffinity` closes this activity and the activities below it in the same task
			// that share its affinity.
			3 -> {
				(target as AppNotAvailableActivity).finishAffinity()
			}

			4 -> {
				@Suppress("UNCHECKED_CAST")
				(target as Function1<Any?, Any?>).invoke(this)
			}

			5 -> {
				val activity = target as MediaActivity

				val fragments = activity.supportFragmentManager.fragments
				// `last()` requires at least one fragment; an empty list throws
				// `NoSuchElementException`.
				if (fragments.last() is GalleryFragment) {
					activity.supportFragmentManager.popBackStack()
				} else {
					val viewModel = activity.viewModel
					// Retry until the finishing flag is stored atomically
					do {
						// Each pass rereads the state, so an update made by another thread between
						// the read and `compareAndSet` forces a retry with the fresh value instead
						// of being overwritten.
						val uiState = viewModel.mediaState
						val value = uiState.value
					} while (!uiState.compareAndSet(value, (value as MediaState).copy(isFinishing = true)))
				}
			}

			else -> (target as Tooltip).dismiss(true)
		}
	}

}
