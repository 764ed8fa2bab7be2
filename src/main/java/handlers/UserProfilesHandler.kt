/*
 * Manages user profiles by passing list, create and delete requests to the data provider under the
 * PROFILES data type and relaying each result to the caller's callback. An update is built on top
 * of these calls: it fetches the list, finds the stored profile by id, removes it and then adds
 * the new one. The active profile is cached in one field. Setting it also sends a store request
 * for it on the information bus, and reading it falls back to a preferences request when the cache
 * is empty. setup runs that read once to fill the cache at start.
 */
package handlers

import api.HandlerAPI
import api.UserProfilesAPI

import talrolix.Error
import talrolix.PromoPackage
import talrolix.SocialNetwork
import talrolix.SubscriptionPackage
import talrolix.TvChannel
import talrolix.TvEvent
import talrolix.UserProfile
import talrolix.Vod
import talrolix.VodEpisode
import talrolix.VodSeason
import talrolix.VodSeries

import data_type.GList

import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

import utils.information_bus.InformationBus
import utils.information_bus.events.PrefsGetRequestEvent
import utils.information_bus.events.PrefsStoreRequestEvent

open class UserProfilesHandler<T: TvChannel, K: TvEvent<T>, P: UserProfile<G, Q, U>, G: SocialNetwork, Q: PromoPackage<T, V, Z>, U: SubscriptionPackage<T, V, Z>, V: Vod, Z: VodSeries<N>, N: VodSeason<E>, E : VodEpisode> (dataProvider: DataProvider<*>): BaseHandler(dataProvider), HandlerAPI, UserProfilesAPI<P,Q,U> {

    /**
     * Stays null until setActiveProfile runs or setup's preferences read succeeds; while it is
     * null, getActiveProfile asks the information bus instead.
     */
    private var activeUser: P? = null

    override fun getProfileList(callback: AsyncDataReceiver<GList<P>>) {
        // When dataProvider is null, the safe call skips the request and the callback is never
        // invoked; create and delete behave the same way.
        dataProvider?.getDataAsync<P>(DataProvider.DataType.PROFILES, object: AsyncDataReceiver<GList<P>> {
            override fun onReceive(data: GList<P>) {
                callback.onReceive(data)
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun createProfile(userProfile: P, callback: AsyncReceiver) {
        dataProvider?.addDataItemAsync<P>(DataProvider.DataType.PROFILES, userProfile , object: AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun deleteProfile(userProfile: P, callback: AsyncReceiver) {
        dataProvider?.removeDataItemAsync<P>(DataProvider.DataType.PROFILES, userProfile, object: AsyncReceiver {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun updateProfileData(updatedProfile: P, callback: AsyncReceiver) {

        // The stored profile with the same id is removed, then the updated one is added (or the removed one back, if that fails)
        getProfileList(object: AsyncDataReceiver<GList<P>> {
            override fun onReceive(data: GList<P>) {

                // Only the first profile with a matching id is taken, so if ids repeat, the later
                // matches stay stored.
                var itemToRemove: P? = null
                for (profile in data.value) {
                    if (profile.id == updatedProfile.id) {
                        itemToRemove = profile
                        break
                    }
                }

                if (itemToRemove != null) {
                    dataProvider?.removeDataItemAsync(DataProvider.DataType.PROFILES, itemToRemove, object: AsyncReceiver {
                        override fun onSuccess() {
                            dataProvider?.addDataItemAsync(DataProvider.DataType.PROFILES, updatedProfile, object: AsyncReceiver {
                                override fun onSuccess() {
                                    callback.onSuccess()
                                }

                                override fun onFailed(error: Error?) {
                                    // If adding the new profile fails, the removed one is put back
                                    // with a synchronous add so a profile with that id remains,
                                    // and the caller still receives the add error.
                                    dataProvider?.addDataItem(DataProvider.DataType.PROFILES, itemToRemove!!)
                                    callback.onFailed(error)
                                }
                            })
                        }

                        override fun onFailed(error: Error?) {
                            callback.onFailed(error)
                        }
                    })
                } else {
                    // No stored profile has the updated id, so nothing is removed or added and the
                    // caller gets error code 100.
                    callback.onFailed(Error(100,"Profile cannot be updated."))
                }

            }

            override fun onFailed(error: Error?) {
                callback.onFailed(error)
            }
        })
    }

    override fun setActiveProfile(userProfile: P, callback: AsyncReceiver) {
        // The cache is set before the store request is sent, so it holds the new profile even when
        // storing fails.
        activeUser = userProfile

        InformationBus.submitEvent(PrefsStoreRequestEvent(PrefsHandler.ACTIVE_USER, activeUser!!, object: AsyncReceiver{
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(error: Error?) {
                // The error from the store request is replaced by a fixed error with code 100.
                callback.onFailed(Error(100, "Active user cannot be stored."))
            }
        }))
    }

    override fun getActiveProfile(callback: AsyncDataReceiver<P>) {
        if (activeUser == null) {
            // The stored value is fetched with a null default. The answer is handed to the
            // callback without being written to activeUser, so only setup or setActiveProfile fill
            // the cache.
            InformationBus.submitEvent(PrefsGetRequestEvent(PrefsHandler.ACTIVE_USER, null, object : AsyncDataReceiver<Any?> {
                override fun onReceive(data: Any?) {
                    if (data != null)
                        // The cast to P is unchecked because of type erasure, so any non-null
                        // stored value is passed on as a profile here.
                        callback.onReceive(data as P)
                    else
                        callback.onFailed(Error(404, "Active user profile not found or null."))
                }

                override fun onFailed(error: Error?) {
                    callback.onFailed(error)
                }
            }))
        } else {
            callback.onReceive(activeUser!!)
        }
    }

    override fun setup() {
        // Failure is ignored and the cache stays null, so the next getActiveProfile call sends the
        // preferences request again.
        getActiveProfile(object : AsyncDataReceiver<P> {
            override fun onReceive(data: P) {
                activeUser = data
            }

            override fun onFailed(error: Error?) {
            }
        })
    }

    override fun dispose() {
        TODO("Not yet implemented")
    }
}
