package work

/** WorkManager's processor, which starts and stops the work of each work spec. */
typealias WorkProcessor = androidx.work.impl.Processor
