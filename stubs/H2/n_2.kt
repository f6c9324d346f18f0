package H2

import android.content.Context

/**
 * Stands for the holder that Lottie's network cache takes its directory from: [a] is the context
 * whose cache directory holds the cached animations.
 */
class n_2(@JvmField val a: Context)
