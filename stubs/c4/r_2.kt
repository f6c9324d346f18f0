// Stand-in for the Facebook login SDK's LoginClient.Result.Code, under the minified name that the
// code uses.
package c4

enum class r_2 { SUCCESS, CANCEL, ERROR }
