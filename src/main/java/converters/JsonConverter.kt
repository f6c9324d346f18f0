// The app's JSON converter (json.JsonConverter) under the name that app.metro3.MixedDataHolder uses.
package converters

typealias JsonConverter = json.JsonConverter
