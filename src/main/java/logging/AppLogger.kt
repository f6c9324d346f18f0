package logging

/** A named logger of the logging API that the libraries log through (SLF4J's Logger). */
typealias AppLogger = org.slf4j.Logger
