/*
 * Social sign type variant that carries its sign-in method as a MimeType.
 */
package auth.signin

import app.content.MimeType

internal data class Signup(internal val signInMethod: MimeType) : SocialSignType()
