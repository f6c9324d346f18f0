// Stands for Compose's empty Modifier under the name that the compiled code gives it.
package app.util3

typealias EmptyModifier = modifier.EmptyModifier
