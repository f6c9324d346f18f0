// Stands in for the Facebook SDK's settings (FacebookSdk): the domain and the Graph API version
// that its requests and dialogs use, which the app may set.
package fbsdk

object SdkConfig {

    @JvmStatic
    var facebookDomain: String = "facebook.com"

    @JvmStatic
    var graphApiVersion: String = "v17.0"

    @JvmStatic
    fun graphApiVersion(): String = graphApiVersion
}
