package app.extensions.context

import android.content.Context
import android.content.res.Configuration

/** The current configuration of this context's resources: night mode, locale, screen size. */
val Context.configuration: Configuration
    get() = resources.configuration
