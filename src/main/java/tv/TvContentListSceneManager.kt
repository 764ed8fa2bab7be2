/*
 * Gathers the current EPG event of every channel in each TV-channel category and gives the scene
 * the category names plus a map from position to that category's events, sorted by event id.
 * collectData sends one channel request per category and one event request per channel. Counters
 * updated on the UI thread show when a category, and then every category, has answered.
 * onSceneInitialized reads what collectData left and destroys the scene when no category had
 * events.
 */
package tv

import talrolix.EntityCategory
import talrolix.Error
import talrolix.GenericEntity
import talrolix.PlayableItem

import data_type.GList

import default_sdk.entities.DefaultTvChannel
import default_sdk.entities.DefaultTvEvent

import listeners.AsyncDataReceiver

import zenmeBex.ContentListSceneData
import zenmeBex.ItemClickHelper

import unnamed.CommonApplication
import unnamed.CommonSceneManager
import unnamed.CommonWorldHandler
import unnamed.GenericItem

import utils.information_bus.InformationBus
import utils.information_bus.events.CreateSceneRequestEvent

import world.Scene
import world.SceneManager

class TvContentListSceneManager : CommonSceneManager(CommonWorldHandler.SceneId.TV_CONTENT_LIST_SCENE_MANAGER), TvContentListSceneListener {

	private var mContentData: ContentListSceneData? = null
	/**
	 * Names of categories that got at least one event, in finishing order; entry i names key i of
	 * contentTypesMap because filterIndex advances right after both are set.
	 */
	val contentTypes = GList<String>()
	/**
	 * Replaced as a whole only once the last category has answered, so the scene never reads a
	 * half-filled map.
	 */
	private var contentTypesMap : Map<Int, GList<GenericItem>> = HashMap<Int, GList<GenericItem>>()


	/**
	 * scene is set only when the bus answers with one; a failure is ignored and leaves scene as it
	 * was.
	 */
	override fun createScene() {
		InformationBus.submitEvent(CreateSceneRequestEvent(this,
			object : AsyncDataReceiver<Scene<*,*>> {
				override fun onReceive(data: Scene<*,*>) {
					scene = data
				}

				override fun onFailed(error: Error?) {}
			}))
	}

	/**
	 * An empty contentTypes means no category produced an event, so the scene is destroyed instead
	 * of refreshed; names are sent before the map.
	 */
	override fun onSceneInitialized() {
		if (contentTypes.size() == 0) {
			onBackPressed()
			println("No epg events available")
		} else {
			scene!!.refresh(contentTypes)
			scene!!.refresh(contentTypesMap)
		}
	}

	/**
	 * genericItem must be non-null and its data a GenericEntity, otherwise this throws.
	 */
	override fun onItemClicked(genericItem: GenericItem?) {
		ItemClickHelper.resolveClickAction(genericItem!!.data as GenericEntity, null)
	}

	override fun onLongItemClicked(genericItem: GenericItem?) {
		ItemClickHelper.resolveLongClickAction(genericItem!!.data as GenericEntity, null)
	}

	/**
	 * Only a DefaultTvChannel as the current playable refreshes the scene; any other playable or a
	 * failure leaves it unchanged.
	 */
	override fun requestCurrentPlayingChannel() {
		CommonApplication.sdk.playerHandler!!.getPlayableItem(
			object : AsyncDataReceiver<PlayableItem> {
				override fun onReceive(currentPlayable: PlayableItem) {
					val playableObject = currentPlayable.playableObject
					if (playableObject is DefaultTvChannel) {
						scene!!.refresh(playableObject)
					}
				}

				override fun onFailed(error: Error?) {}
			})
	}

	override fun onBackPressed(): Boolean {
		CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_CONTENT_LIST_SCENE_MANAGER, SceneManager.Action.DESTROY)
		return true
	}

	override fun collectData(callback: SceneManager.IDataCallback) {

		// Keeps onDataCollected from firing twice.
		var isLoaded = false

		val dataMap = CommonApplication.sdk.categoryHandler!!.categoryList
		var id = 0
		// The channel categories are the filters: each of them holds channels
		val channelType = CommonApplication.sdk.categoryHandler!!.mapCategoryType("TvChannel")
		// Number of categories under the channel type, 0 when the category list has no such entry.
		val filterCount = dataMap[channelType]?.size() ?: 0
		var filterLoaded = 0
		// Next key for contentTypesMap; only categories with events take one, so with three
		// categories where the second yields nothing, the others get keys 0 and 1.
		var filterIndex = 0
		val unsortedContentTypesMap = HashMap<Int, GList<GenericItem>>()
		// Counts a category as loaded; the last one publishes the map and ends the data collection
		fun onCategoryLoaded() {
			filterLoaded++
			if (filterLoaded == filterCount) {
				contentTypesMap = unsortedContentTypesMap
				if (!isLoaded) {
					callback.onDataCollected()
					isLoaded = true
				}
			}
		}

		// The list holds only the channel type, so this runs once; a missing entry skips it and
		// leaves filterCount at 0.
		for (i in listOf(channelType)) {
			println("cont_list for")
			val filterListItem = (dataMap[i] ?: continue) as GList<*>

			filterListItem.value.forEach { filterItem ->
				val filterItem = filterItem as EntityCategory

				CommonApplication.sdk.channelsHandler!!.getChannelListByCategories(object : AsyncDataReceiver<GList<DefaultTvChannel>> {
					override fun onReceive(tvChannels: GList<DefaultTvChannel>) {
						println("cont_list onReceive 1")
						var channelLoadedCount = 0
						val channelCount = tvChannels.size()
						var events = GList<GenericItem>()
						// A category without channels is loaded as it is
						if (channelCount == 0) CommonApplication.sdk.platformHandler!!.runOnUiThread { onCategoryLoaded() }

						// Event answers may arrive in any order; each updates the shared counters
						// inside runOnUiThread so the category's last answer is found on one
						// thread.
						for (channel in tvChannels.value) {
							CommonApplication.sdk.epgHandler!!.getCurrentEvent(channel, object : AsyncDataReceiver<DefaultTvEvent> {
								override fun onReceive(data: DefaultTvEvent) {
									println("cont_list onReceive 2")
									CommonApplication.sdk.platformHandler!!.runOnUiThread {
										events.add(GenericItem(0, data, 2, 450.0f, 250.0f, -1))
										channelLoadedCount++

										// The last answered channel of a category publishes its events
										if (channelLoadedCount == channelCount) {
											// Sorting by event id makes the order independent of
											// answer order: ids 7, 3, 5 become 3, 5, 7.
											events = sortEventList(events);

											if (events.size() > 0) {
												var filterName = CommonApplication.sdk.categoryHandler!!.mapCategoryName(filterItem.id)
												contentTypes.add(filterName)
												unsortedContentTypesMap.put(filterIndex, events)
												filterIndex++
											}

											onCategoryLoaded()
										}
									}
								}

								// A failed channel still counts as answered but adds no event, so
								// a category whose channels all fail gets no name and no map key.
								override fun onFailed(error: Error?) {
									println("cont_list onReceive 2")
									CommonApplication.sdk.platformHandler!!.runOnUiThread {
										channelLoadedCount++
										events = sortEventList(events);

										if (channelLoadedCount == channelCount) {
											if (events.size() > 0) {
												contentTypes.add(CommonApplication.sdk.categoryHandler!!.mapCategoryName(filterItem.id))
												unsortedContentTypesMap.put(filterIndex, events)
												filterIndex++
											} else {
												contentTypes.remove(CommonApplication.sdk.categoryHandler!!.mapCategoryName(filterItem.id))
											}

											onCategoryLoaded()
										}
									}
								}

								// Copies the items into a mutable list, sorts by event id only
								// when there are two or more, and returns a new GList.
								fun sortEventList(eventsItems: GList<GenericItem>): GList<GenericItem> {
									var newEventItems = GList<GenericItem>()
									val listM: MutableList<GenericItem> = mutableListOf()
									for (position in 0 until eventsItems.size()) {
										val item: GenericItem? = eventsItems[position]
										listM.add(item!!)
									}

									if (listM.size > 1) {
										listM.sortBy { it.data.let { data -> (data as DefaultTvEvent).id } }
									}

									for (i in 0 until listM.size) {
										newEventItems.add(listM[i])
									}

									return newEventItems
								}
							})
						}
					}

					override fun onFailed(error: Error?) {
						println("cont_list onFailed 1")
						// The data provider answers 404 for a category that holds no channels: it is loaded with none
						if (error?.code == 404) CommonApplication.sdk.platformHandler!!.runOnUiThread { onCategoryLoaded() }
						else callback.onDataCanceled()
					}
				}, filterItem)
			}
			id++
		}
		// With no categories nothing calls onCategoryLoaded, so completion is reported right away.
		if (filterCount == 0) callback.onDataCollected()
	}

	/**
	 * Reports the cancel first, then destroys this manager's scene and logs on the UI thread.
	 */
	override fun cancelDataCollection(callback: SceneManager.IDataCallback) {
		callback.onDataCanceled()
		CommonApplication.worldHandler.triggerAction(CommonWorldHandler.SceneId.TV_CONTENT_LIST_SCENE_MANAGER, SceneManager.Action.DESTROY)
		CommonApplication.sdk.platformHandler!!.runOnUiThread { println("No epg events available") }
	}
}
