package vg

import P1.k_2
import com.google.android.gms.internal.measurement.I1_2
import user.UserRepository

/**
 * Stands for a loader of the app's data (minified name): the library [loader] it wraps, the
 * [loaderManager] that runs it and the users' [repository] it reads for.
 */
class m(
    @JvmField val loader: k_2,
    @JvmField val loaderManager: I1_2,
    @JvmField val repository: UserRepository,
)
