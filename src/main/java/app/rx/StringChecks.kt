package app.rx

/** Whether this text holds at least one character. */
fun CharSequence?.isNotNullOrEmpty(): Boolean = SearchUiUtils.isNotNullOrEmpty(this)
