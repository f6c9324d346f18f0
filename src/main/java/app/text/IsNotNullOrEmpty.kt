package app.text

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Whether the text is there and has at least one character. */
@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}
