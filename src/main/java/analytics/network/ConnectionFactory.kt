package analytics.network

/** Opens the analytics client's connections to its hosts: Segment's request factory. */
typealias ConnectionFactory = com.segment.analytics.kotlin.core.RequestFactory
