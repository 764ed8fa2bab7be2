package default_sdk

import default_sdk.backend.DefaultDataProvider
import default_sdk.backend.DefaultEntityBuilder

import handlers.PlatformHandler

import listeners.AsyncDataReceiver

/**
 * Starts the SDK once per test JVM as CommonApplication.setupSdk does: setup, the offline date 2018-10-12,
 * then the default data provider over a platform handler that reads the shipped data.
 */
object SdkStart {
    val platformHandler = PlatformHandler()
    val dataEvents = mutableListOf<Int>()

    /**
     * lazy runs setup only on first access, so every test class in the JVM shares one SDK and one
     * dataEvents list.
     */
    val sdk: DefaultSdk by lazy {
        DefaultSdk.setup()
        DefaultSdk.setCustomDate(2018, 10, 12)
        DefaultSdk.setDataProvider(DefaultDataProvider(DefaultEntityBuilder(), platformHandler), object : AsyncDataReceiver<Int> {
            override fun onReceive(data: Int) {
                dataEvents.add(data)
            }

            // A failed load throws out of that first access to sdk and fails the test that made
            // it.
            override fun onFailed(error: talrolix.Error?) {
                throw AssertionError("data load failed: $error")
            }
        })
        DefaultSdk
    }
}
