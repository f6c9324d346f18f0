package loggers

/** Stands for SLF4J's org.slf4j.Logger, under the name that the code uses. */
typealias LoggerHandle = org.slf4j.Logger
