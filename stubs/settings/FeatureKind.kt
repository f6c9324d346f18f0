// Stands in for the Facebook SDK's FeatureManager.Feature (com.facebook.internal): the features
// that the SDK's server settings turn on or off.
package settings

enum class FeatureKind {
    OnDevicePostInstallEventProcessing,
}
