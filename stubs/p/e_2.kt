// Stands for AppCompat's shown menu of a cascading popup (CascadingMenuInfo) under the minified
// name that the code uses: the popup's own item type.
package p

typealias e_2 = f_2.Item
