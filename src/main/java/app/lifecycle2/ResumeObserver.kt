/*
 * Sends the wrapped AdScreenEvent to AnalyticsManager every time the observed lifecycle owner
 * resumes, so each resume tracks one event.
 */
package app.lifecycle2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.events.AdScreenEvent
import user.tracking.AnalyticsManager

class ResumeObserver(val presenter: AdScreenEvent) :
    DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AnalyticsManager.track(presenter)
    }
}
