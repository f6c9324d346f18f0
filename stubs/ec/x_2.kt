// Stands for a minified library state type under the name that ads.MultiTypeHolder.itemsFor takes:
// the state that a holder's item function is asked about.
package ec

interface x_2
