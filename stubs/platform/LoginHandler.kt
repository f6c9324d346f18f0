// Stands in for the Facebook SDK's login result handler (com.facebook.login): the callback manager
// whose handlers receive the result of the login activity.
package platform

class LoginHandler(@JvmField val callbackManager: Any?)
