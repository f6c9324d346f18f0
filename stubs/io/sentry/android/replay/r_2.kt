// Stands for Sentry's session replay ScreenshotRecorderConfig under the minified name that the code
// uses: the recording's size, its scale to the screen, frame rate and bit rate.
package io.sentry.android.replay

typealias r_2 = ScreenshotRecorderConfig
