@file:Suppress("EXPOSED_PARAMETER_TYPE")

// Stands for Sentry's DirectoryProcessor (which the SDK keeps to its package) as a file name filter
// asks it; it hands on to the SDK's own processor: a tells whether a file name is one it processes.
package io.sentry

class m(private val processor: DirectoryProcessor) {

    fun a(name: String): Boolean = processor.isRelevantFileName(name)
}
