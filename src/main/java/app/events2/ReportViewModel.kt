package app.events2

/** A value that an animation callback supplies for a frame. */
interface ReportViewModel
