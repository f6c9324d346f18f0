// Stands for the fragment library's Fragment under the minified name that the code extends.
package androidx.fragment.app

typealias w_2 = Fragment
