package urlresolver

import androidx.fragment.app.Fragment

/**
 * A screen that opens a link through the URL resolver, and tells the user when the link cannot be
 * resolved.
 */
open class UrlResolverFragment : Fragment()
