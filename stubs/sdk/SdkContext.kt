// Stands for the Facebook SDK's settings under the name that app.metro3.MixedDataHolder uses: the
// same stand-in as FacebookContext (the application's context).
package sdk

typealias SdkContext = FacebookContext
