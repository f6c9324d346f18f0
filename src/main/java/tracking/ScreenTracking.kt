package tracking

import app.events.FeedbackScreen
import app.lifecycle2.ResumeObserver

/** The observers that track a screen each time it is resumed. */
object ScreenTracking {

    fun feedbackScreen(): ResumeObserver = ResumeObserver(FeedbackScreen)
}
