package reporting

import io.sentry.IHub

/** Reports a screen's errors to the crash reporting [hub]; [kind] names the screen that reports. */
class ReportingClient(@JvmField val hub: IHub, @JvmField val kind: Int)
