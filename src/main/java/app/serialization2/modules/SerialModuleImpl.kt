package app.serialization2.modules

/** The serializers registered for contextual and polymorphic use. */
typealias SerialModuleImpl = kotlinx.serialization.modules.SerializersModule
