package services

/** Something that registers what it offers with the app's [ServiceLocator]. */
fun interface ServiceRegistrar {
    fun register(serviceLocator: ServiceLocator)
}
