package g2

/**
 * Stands in for a minified library's producer scope, the target that events are sent to; its
 * implementation is [m1_2].
 */
interface l1_2
