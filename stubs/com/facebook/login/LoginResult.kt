// Stand-in for the Facebook SDK's LoginResult (com.facebook.login): what a finished login gives,
// the access token, the OpenID id token of the signed-in user and the permissions granted and
// denied by this login.
package com.facebook.login

class LoginResult(
    val accessToken: F3.a_2,
    val authenticationToken: F3.i_2?,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>,
)
