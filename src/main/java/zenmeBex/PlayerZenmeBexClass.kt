/*
 * Holds the onReceive flag and the playingStatus integer, and both are mutable.
 */
package zenmeBex

class PlayerZenmeBexClass(
    var onReceive: Boolean,
    var playingStatus: Int
)
