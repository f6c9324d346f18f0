package provider

import factory.ContextFactory

/** Makes the services of kind [kind] with the context of [contextFactory]. */
class FactoryProvider(@JvmField val contextFactory: ContextFactory, @JvmField val kind: Int)
