package resultparams

/** The parameters of a mortgage result to open. */
data class ResultParams(val params: Map<String, String>?)
