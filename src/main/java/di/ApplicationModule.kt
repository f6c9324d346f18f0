package di

import android.app.Application

/**
 * Provides the application that application-wide services are looked up from.
 */
interface ApplicationModule {
    val application: Application
}
