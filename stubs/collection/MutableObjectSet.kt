// Stands in for androidx.collection's MutableObjectSet as compiled code reads it: the slots of its
// elements and the metadata words that mark which slots are taken (a byte below 0x80 per taken
// slot).
package collection

class MutableObjectSet<E>(@JvmField val elements: Array<Any?>, @JvmField val metadata: LongArray)
