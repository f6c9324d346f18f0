package data

import component.ApiComponentBuilder

/** The account calls of the app, with the parts that [builder] gathered; [kind] names its role. */
class ApiComponent(@JvmField val builder: ApiComponentBuilder, @JvmField val kind: Int)
