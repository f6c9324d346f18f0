package flags

import app.config.ConfigProvider

/**
 * The sources of feature flags, in the order they are asked: the first that knows a flag decides
 * its value.
 */
class FlagsRepository(val providers: List<ConfigProvider>)
