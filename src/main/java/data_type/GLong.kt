/*
 * Keeps a whole number as decimal text and parses it with toLong for every arithmetic and
 * comparison step, so text that is not a valid Long throws NumberFormatException.
 */
package data_type

class GLong(var value: String) {
    operator fun plus(increment: GLong): GLong {
        return GLong((this.value.toLong() + increment.value.toLong()).toString())
    }

    operator fun minus(decrement: GLong): GLong {
        return GLong((this.value.toLong() - decrement.value.toLong()).toString())
    }

    /**
     * Unlike plus, which returns a new object, this rewrites value in place.
     */
    operator fun plusAssign(increment: GLong) {
        this.value = (this.value.toLong() + increment.value.toLong()).toString()
    }

    operator fun minusAssign(decrement: GLong) {
        this.value = (this.value.toLong() - decrement.value.toLong()).toString()
    }

    /**
     * Compares parsed numbers, so "007" equals "7"; hashCode hashes the same parsed number to stay
     * consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is GLong) {
            this.value.toLong() == other.value.toLong()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.value.toLong().hashCode()
    }

    operator fun compareTo(other: GLong): Int {
        return if (this.value.toLong() > other.value.toLong()) 1
            else if (this.value.toLong() < other.value.toLong()) -1
            else 0
    }
}
