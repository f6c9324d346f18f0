package provider

import config.ServiceConfig

/** Hands the services their [config]. */
class ConfigProvider(@JvmField val config: ServiceConfig)
