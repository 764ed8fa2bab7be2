/*
 * Checks the project's own collections and long type: list insertion and indexing, set
 * deduplication, set growth after a shuffle, map keys matched by their text, and GLong arithmetic.
 */
package data_type

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CollectionsTest {
    private class Item(val name: String)

    @Test
    fun listOfAConcreteTypeIsReadAndChanged() {
        val list = GList<Item>()
        /**
         * Iterating an empty list's value must yield nothing.
         */
        for (item in list.value) error("empty list yields $item")
        val a = Item("a")
        val b = Item("b")
        val c = Item("c")
        list.add(a, c)
        /**
         * Inserting at index 1 puts b between a and c.
         */
        list.addOnIndex(1, b)

        assertEquals(listOf("a", "b", "c"), list.value.map { it.name })
        assertEquals("b", list.value[1].name)
        assertEquals(3, list.size())
        assertEquals(c, list[2])
        /**
         * Reading one past the end gives null rather than throwing.
         */
        assertNull(list[3])

        list.remove(a)
        assertFalse(list.contains(a))
        assertEquals(listOf("b", "c"), list.value.map { it.name })

        // a set holds each element once
        val set = GSet<Item>()
        /**
         * The second a is dropped, and addAll then adds only c, because b is already there.
         */
        set.add(a, b, a)
        val other = GSet<Item>()
        other.add(b, c)
        set.addAll(other)
        /**
         * Only the first size() slots of value are elements, so the check reads just those.
         */
        assertEquals(listOf("a", "b", "c"), set.value.take(set.size()).map { it.name })
    }

    @Test
    fun setKeepsItsItemsInFrontAfterAShuffleAndGrowsPastTwoHundred() {
        val set = GSet<Int>()
        // Items added after the shuffle still count, and the set is then taken past 200 elements.
        // That makes 0..250, or 251 values; removing 100 leaves 250.
        for (i in 1..100) set.add(i)
        set.shuffle()
        set.add(0)
        assertEquals((0..100).toSet(), set.value.take(set.size()).toSet())
        for (i in 101..250) set.add(i)
        set.remove(100)
        assertEquals(250, set.size())
        assertEquals((0..250).toSet() - 100, set.value.take(set.size()).toSet())
    }

    @Test
    fun mapKeepsKeysAndValuesInLineAndMatchesGStringKeysByText() {
        val map = GMap<GString, String>()
        map.add(GString("first"), "same")
        map.add(GString("second"), "other")
        map.add(GString("third"), "same")

        // Removing the first key must leave each remaining key with its own value.
        map.remove(GString("first"))
        assertEquals("other", map[GString("second")])
        assertEquals("same", map[GString("third")])

        // Adding an existing key replaces its value, so the size stays 2.
        map.add(GString("second"), "changed")
        assertEquals("changed", map[GString("second")])
        assertEquals("same", map[GString("third")])
        assertEquals(2, map.size())
        assertTrue(map.contains(GString("third")))
        map.update(GString("third"), "updated")
        assertEquals("updated", map[GString("third")])
        assertEquals("changed", map[GString("second")])
        for (key in map.keys.value) assertTrue(key.value.isNotEmpty())
    }

    @Test
    fun longArithmeticAndComparison() {
        // 10 + 5 - 3 gives 12, and += 1 makes 13.
        val value = GLong("10") + GLong("5") - GLong("3")
        value += GLong("1")
        assertEquals(GLong("13"), value)
        assertTrue(GLong("2") < GLong("10"))
        assertEquals(0, GLong("7").compareTo(GLong("7")))
    }
}
