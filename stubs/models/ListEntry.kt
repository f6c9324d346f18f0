// Stands for an entry of a library's item list (minified in the code).
package models

class ListEntry
