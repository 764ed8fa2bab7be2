package default_sdk.default_handlers

import talrolix.Error

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.Event
import utils.information_bus.EventListener
import utils.information_bus.InformationBus

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Waits for the answer of an SDK call: the data, or the error it failed with. A call that never answers fails the test.
 */
class Answer<T>(val data: T?, val error: Error?)

/**
 * Blocks until the receiver is called, for at most 10 seconds, after which get throws
 * TimeoutException. Only the first answer counts.
 */
fun <T> ask(call: (AsyncDataReceiver<T>) -> Unit): Answer<T> {
    val answer = CompletableFuture<Answer<T>>()
    call(object : AsyncDataReceiver<T> {
        override fun onReceive(data: T) {
            answer.complete(Answer(data, null))
        }

        override fun onFailed(error: Error?) {
            // A failure reported with a null error still carries an error, so callers never read
            // it as success.
            answer.complete(Answer(null, error ?: Error(-1, "failed without an error")))
        }
    })
    return answer.get(10, TimeUnit.SECONDS)
}

fun <T> receive(call: (AsyncDataReceiver<T>) -> Unit): T {
    val answer = ask(call)
    // A successful answer whose data is null also fails here.
    return answer.data ?: throw AssertionError("failed: ${answer.error}")
}

/** The error the call failed with, or null when it succeeded. */
fun errorOf(call: (AsyncReceiver) -> Unit): Error? {
    // Maps success to Unit, so the result's error is null exactly when the call succeeded.
    return ask<Unit> { receiver ->
        call(object : AsyncReceiver {
            override fun onSuccess() = receiver.onReceive(Unit)
            override fun onFailed(error: Error?) = receiver.onFailed(error)
        })
    }.error
}

fun succeed(call: (AsyncReceiver) -> Unit) {
    val error = errorOf(call)
    if (error != null) throw AssertionError("failed: $error")
}

/** The bus events of the given types, as they are submitted. */
fun busEvents(vararg types: Int): MutableList<Event> {
    // A thread-safe list, because the test reads it while bus callbacks add to it.
    val events = CopyOnWriteArrayList<Event>()
    InformationBus.registerEventListener(object : EventListener() {
        init {
            types.forEach { addType(it) }
        }

        override fun callback(event: Event?) {
            events.add(event!!)
        }
    })
    return events
}

/** Waits (up to 5 s) until the SDK's timers make the condition true. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    // Polls every 50 ms.
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(50)
    }
}
