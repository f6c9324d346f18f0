package accessaction

/** An action that accessibility services can perform on a view, such as going to the next page. */
typealias AccessibilityAction = androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
