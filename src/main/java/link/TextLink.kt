package link

/**
 * A link inside a text: the address that it points to.
 */
class TextLink(val url: String)
