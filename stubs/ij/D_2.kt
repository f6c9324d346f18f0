// Stands for OkHttp's Request under the minified name that the code uses.
package ij

typealias D_2 = okhttp3.Request
