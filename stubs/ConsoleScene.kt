package stubs

import data_type.GList
import data_type.GLong
import data_type.GMap
import data_type.GSet
import data_type.GString
import java.lang.reflect.Modifier
import java.lang.reflect.Array as ArrayReflect
import unnamed.GenericItem
import world.Scene
import world.SceneListener
import world.SceneManager

/**
 * Stand-in for a view of the UI host: a scene that prints what its manager shows on it.
 * Its listener is the manager; BACK (4) goes to the listener's onBackPressed.
 */
class ConsoleScene(manager: SceneManager) :
    Scene<String, SceneListener>(manager.id, manager.javaClass.simpleName.removeSuffix("Manager"), manager as SceneListener) {

    // What the scene was last refreshed with: the targets of `#n` arguments
    var items: List<Any?> = emptyList()
        private set

    override fun createView() {
        view = name
        sceneListener.onSceneInitialized()
    }

    override fun refresh(data: Any?) {
        val entries = entriesOf(data)
        if (entries != null) items = entries.map { it.second } else if (items.isEmpty()) items = listOf(data)
        if (entries == null) {
            println("[refresh] $name: ${describe(data)}")
        } else {
            println("[refresh] $name: ${entries.size} items")
            entries.forEachIndexed { i, (key, value) ->
                val row = entriesOf(value)
                println("  #${i + 1} ${key?.let { "$it: " } ?: ""}${if (row != null) "${row.size} items" else describe(value, 1)}")
                row?.forEachIndexed { j, (k, v) -> println("    #${i + 1}.${j + 1} ${k?.let { "$it: " } ?: ""}${describe(v, 1)}") }
            }
        }
    }

    override fun dispatchKeyEvent(keyCode: Int, event: Any?): Boolean {
        return keyCode == 4 && sceneListener.onBackPressed()
    }
}

// The items of a list, array or map (with their keys), or null for anything else
fun entriesOf(data: Any?): List<Pair<String?, Any?>>? = when (data) {
    is GList<*> -> data.value.map { null to it }
    is privevik.ShelfContentData<*> -> data.items?.value?.map { "shelf ${data.id}" to it }
    is tv.TvVodSceneManager.VodData -> data.vodItems.value.flatMap { row -> row.genericItems.value.map { row.genre to it } }
    is default_sdk.entities.TvChannelData -> listOf(null to data.tvChannel, null to data.tvEvent)
    is GSet<*> -> data.value.take(data.size()).map { null to it }
    is GMap<*, *> -> data.keys.value.zip(data.values.value).map { describe(it.first, 2) to it.second }
    is Iterable<*> -> data.map { null to it }
    is Map<*, *> -> data.entries.map { describe(it.key, 2) to it.value }
    else -> if (data?.javaClass?.isArray == true) (0 until ArrayReflect.getLength(data)).map { null to ArrayReflect.get(data, it) } else null
}

// A readable form of a value: its fields, two levels deep
fun describe(data: Any?, depth: Int = 0): String {
    val entries = entriesOf(data)
    return when {
        data == null -> "null"
        data is GString -> "\"${data.value}\""
        data is GLong -> data.value
        data is CharSequence -> "\"$data\""
        data is GenericItem -> "GenericItem of ${describe(data.data, depth)}"
        entries != null -> entries.joinToString(", ", "[", "]") { (key, value) -> (key?.let { "$it: " } ?: "") + describe(value, depth + 1) }
        data is Number || data is Boolean || data is Char || data is Enum<*> -> data.toString()
        data.javaClass.name.startsWith("java.") || data.javaClass.name.startsWith("kotlin.") -> data.toString()
        depth >= 2 -> data.javaClass.simpleName
        else -> data.javaClass.simpleName + generateSequence<Class<*>>(data.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic && it.trySetAccessible() }
            .joinToString(", ", " {", "}") { "${it.name}=${describe(it.get(data), depth + 1)}" }
    }
}
