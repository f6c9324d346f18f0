// Stands for one end of a range as the minified code prints it.
package p1

interface f_2
