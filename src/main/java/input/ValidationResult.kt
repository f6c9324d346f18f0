package input

/**
 * The state of a form field's validation; [isActive] tells whether its outcome still applies.
 */
interface ValidationResult {
    val isActive: Boolean
}
