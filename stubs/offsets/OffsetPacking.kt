// Stands for Compose's packing of an offset into one Long under the name that the code uses: the
// same as points.Points.
package offsets

typealias OffsetPacking = points.Points
