// Stands for a marker interface of the minified code: the type that several of its holders share.
package jh

interface b_2
