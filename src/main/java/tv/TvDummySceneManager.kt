/*
 * Scene manager under scene id 999: it requests its scene over the information bus and, once
 * initialized, refreshes it with a fixed not-implemented message.
 */
package tv

import talrolix.Error

import listeners.AsyncDataReceiver

import unnamed.CommonSceneManager

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene

class TvDummySceneManager : CommonSceneManager(999) {

	override fun onSceneInitialized() {
		scene!!.refresh("This scene is not implemented yet")
	}

	override fun createScene() {
		InformationBus.submitEvent(CreateSceneRequestEvent(this,
			object : AsyncDataReceiver<Scene<*,*>> {
				override fun onReceive(data: Scene<*,*>) {
					scene = data
				}

				override fun onFailed(error: Error?) {}
			}))
	}

}
