package di

/** The container that a registered component's factory takes its dependencies from. */
typealias DependencyContainer = com.google.firebase.components.ComponentContainer
