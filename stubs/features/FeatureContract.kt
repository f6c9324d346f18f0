// Stands for a library interface (minified) that app.metro3.MixedDataHolder declares it implements;
// the code calls none of its members on the holder.
package features

interface FeatureContract
