// Stands for Compose's Color as compiled code boxes it, under a second name: see Color2.
package graphics

typealias BoxedColor = Color2
