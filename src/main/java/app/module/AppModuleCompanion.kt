package app.module

/**
 * The companion of the app's module, which hands out the app-wide singletons (the analytics
 * manager: see SingletonProvider kind 9).
 */
abstract class AppModuleCompanion
