package pushconfig

import app.environment.AppConfig

/**
 * The app configuration as the push section reads it, such as whether its tooltip is enabled.
 */
class PushSectionConfig(val config: AppConfig)
