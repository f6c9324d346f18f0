// Stands for androidx.paging's access hint (ViewportHint.Access) under the minified name that the
// code uses.
package g2

class s1_2 : u1()
