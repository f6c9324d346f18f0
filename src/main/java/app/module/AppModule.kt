package app.module

/** The module of the app-wide singletons; its companion hands them out. */
class AppModule {

    companion object : AppModuleCompanion()
}
