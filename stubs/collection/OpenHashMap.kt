// Stands for androidx.collection's MutableScatterMap, the open-addressing map whose keys and
// metadata arrays a copy of Compose UI's focus transaction code walks (app.log.ProfileHelper),
// under the name that the copy uses.
package collection

typealias OpenHashMap = androidx.collection.MutableScatterMap<Any?, Any?>
