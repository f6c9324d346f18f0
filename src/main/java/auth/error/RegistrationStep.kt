/*
 * Registration form steps; the view model lists available ones in this order.
 */
package auth.error

enum class RegistrationStep {
    Email,
    User,
    Phone,
    Password
}
