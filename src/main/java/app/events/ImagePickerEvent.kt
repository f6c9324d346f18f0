package app.events

import app.item.AnalyticsEvent

/** The user opened the image picker to attach a file to a feedback. */
data object ImagePickerEvent : AnalyticsEvent("Feedback", "Clicked", "Attach image")
