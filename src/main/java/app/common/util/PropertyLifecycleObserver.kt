package app.common.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * [DefaultLifecycleObserver] implementation that releases the property when its owner is destroyed.
 */
internal class PropertyLifecycleObserver(private val property: ViewBindingProperty) : DefaultLifecycleObserver {

	/**
	 * Only destruction matters. The other callbacks do nothing on purpose.
	 */
	override fun onCreate(owner: LifecycleOwner) = Unit

	override fun onResume(owner: LifecycleOwner) = Unit

	override fun onPause(owner: LifecycleOwner) = Unit

	override fun onStart(owner: LifecycleOwner) = Unit

	override fun onStop(owner: LifecycleOwner) = Unit

	override fun onDestroy(owner: LifecycleOwner) {
		// Posting delays release until the handler runs the message, after this callback returns.
		with(property) {
			// Release on the handler; release right away if it cannot be posted
			if (!ViewBindingProperty.handler.post { release() }) release()
		}
	}
}
