// Stands for androidx.paging's viewport hint (ViewportHint) under the minified name that the code
// uses: where the list was accessed.
package g2

open class u1
