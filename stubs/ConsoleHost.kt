package stubs

import data_type.GLong
import data_type.GString
import handlers.PlatformHandler
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver
import talrolix.Error
import talrolix.GenericEntity
import unnamed.CommonApplication
import unnamed.GenericItem
import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.system.exitProcess

/**
 * Stand-in for the TV or mobile UI host (not part of this project): starts the program through
 * CommonApplication, shows its scenes as ConsoleScenes, and reads one command a line from standard input:
 *   key N             CommonApplication.dispatchKey(N, null)
 *   method arg...     calls the method on the listener of the scene on top: the visible scene of the highest layer,
 *                     the last shown among equals
 * Arguments: numbers, true/false, #n (the n-th item the scene was last refreshed with), #n.m (the m-th item of the
 * n-th item), other text. An item stands for its data, and an entity for a GenericItem of it, where a method wants that.
 */
fun main(args: Array<String>) {
    val mode = args.firstOrNull() ?: "tv"
    if (mode != "tv" && mode != "mobile") {
        println("usage: tv | mobile")
        return
    }
    val server = AdminPanelServer.start()
    CommonApplication.adminPanelServer = "http://127.0.0.1:${server.address.port}"
    try {
        ConsoleSceneBuilder()
        InformationBus.registerEventListener(SceneEvents)
        // The intro listens for events 15 and 67 once it is shown: the world first, then the SDK
        CommonApplication.setupWorld(if (mode == "tv") CommonApplication.AppType.TV else CommonApplication.AppType.MOBILE)
        CommonApplication.setupSdk(PlatformHandler())
        generateSequence(::readLine).forEach { runCommand(it.trim()) }
    } finally {
        server.stop(0)
    }
    exitProcess(0)
}

// Prints each scene shown (5), hidden (6) or destroyed (7) and keeps the visible ones in the order shown
object SceneEvents : EventListener() {
    val visible = CopyOnWriteArrayList<ConsoleScene>()

    init {
        addType(5)
        addType(6)
        addType(7)
    }

    override fun callback(event: Event?) {
        val scene = event!!.getData(0) as? ConsoleScene ?: return
        visible.remove(scene)
        when (event.type) {
            5 -> visible.add(scene).also { println("[show] ${scene.name} (layer ${scene.layerType})") }
            6 -> println("[hide] ${scene.name}")
            7 -> println("[destroy] ${scene.name}")
        }
    }
}

fun runCommand(line: String) {
    val words = line.split(Regex("\\s+"))
    try {
        if (words[0].isEmpty()) return
        if (words[0] == "key" && words.size == 2) {
            println("= " + CommonApplication.dispatchKey(words[1].toInt(), null))
            return
        }
        val scene = SceneEvents.visible.sortedBy { it.layerType }.lastOrNull() ?: return println("! no scene is visible")
        val methods = scene.sceneListener.javaClass.methods.filter { it.name == words[0] && it.parameterCount == words.size - 1 }
        if (methods.isEmpty()) return println("! ${scene.name} has no method ${words[0]} with ${words.size - 1} arguments")
        for (method in methods) {
            val arguments = try {
                method.parameterTypes.mapIndexed { i, type -> argument(words[i + 1], type, scene) }
            } catch (e: IllegalArgumentException) {
                if (method == methods.last()) return println("! ${e.message}") else continue
            }
            val result = method.invoke(scene.sceneListener, *arguments.toTypedArray())
            if (method.returnType != Void.TYPE) println("= " + describe(result))
            return
        }
    } catch (e: InvocationTargetException) {
        println("! ${words[0]} threw ${e.cause}")
    } catch (e: NumberFormatException) {
        println("! not a number: ${e.message}")
    }
}

// Converts one word to the parameter's type, or throws IllegalArgumentException
fun argument(word: String, type: Class<*>, scene: ConsoleScene): Any? {
    val boxed = type.kotlin.javaObjectType
    return when {
        word.startsWith("#") -> word.drop(1).split(".")
            .fold<String, Any?>(scene.items) { items, n -> entriesOf(items)?.getOrNull((n.toIntOrNull() ?: 0) - 1)?.second }
            ?.let { if (!boxed.isInstance(it) && it is GenericItem) it.data else it }
            ?.let { if (type == GenericItem::class.java && it is GenericEntity) GenericItem(it.id, it, 0, 0f, 0f, -1) else it }
            ?.takeIf { boxed.isInstance(it) } ?: throw IllegalArgumentException("$word is no ${type.simpleName} item of ${scene.name}")
        boxed == Int::class.javaObjectType -> word.toIntOrNull()
        boxed == Long::class.javaObjectType -> word.toLongOrNull()
        boxed == Float::class.javaObjectType -> word.toFloatOrNull()
        boxed == GLong::class.java -> word.toLongOrNull()?.let { GLong(it.toString()) }
        boxed == Boolean::class.javaObjectType -> word.toBooleanStrictOrNull()
        type == AsyncReceiver::class.java -> PrintingReceiver
        type == AsyncDataReceiver::class.java -> PrintingReceiver
        type == GString::class.java -> GString(word)
        type.isAssignableFrom(String::class.java) -> word
        else -> null
    } ?: throw IllegalArgumentException("$word does not fit ${type.simpleName}")
}

// A callback that prints what it receives
object PrintingReceiver : AsyncReceiver, AsyncDataReceiver<Any?> {
    override fun onSuccess() = println("[callback] onSuccess")
    override fun onReceive(data: Any?) = println("[callback] onReceive ${describe(data)}")
    override fun onFailed(error: Error?) = println("[callback] onFailed $error")
}
