// Stands for a minified library interface under the name that ads.MultiTypeHolder implements:
// [b] hands the holder a text value to keep.
package Dh

interface e_2 {
    fun b(value: String?)
}
