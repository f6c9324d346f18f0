package filter

data class RoundedNumber(val trunc: String, val norm: String)
