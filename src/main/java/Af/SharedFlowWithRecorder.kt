package Af

/**
 * Holds the two collaborators that a collecting step hands on: [b], the recorder that each value
 * goes to after it was emitted, and [c], the shared flow that the values are emitted to, or the
 * job that a cancelling step cancels.
 */
class SharedFlowWithRecorder(@JvmField val b: Any?, @JvmField val c: Any?)
