package g2

/**
 * Stands in for a minified library's event type: the events that a producer's channel carries
 * (StateCollector.sendToProducer).
 */
interface a0_2
