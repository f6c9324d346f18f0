package app.vr

import app.media.web.MediaWebFragment

/** The page of the media screen that shows the virtual tour of the property, a web page. */
class VrFragment : MediaWebFragment()
