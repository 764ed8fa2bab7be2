/*
 * Wraps one mutable string in a data class, so equality and copy go by that string.
 */
package data_type

data class GString(var value: String)
