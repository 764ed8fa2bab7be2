/*
 * Declares listing, creation, deletion, update and activation of user profiles of type U. The
 * active profile is set with setActiveProfile and read back with getActiveProfile. Every method
 * returns Unit and reports through a non-null callback.
 */
package api

import talrolix.PromoPackage
import talrolix.SubscriptionPackage
import talrolix.UserProfile
import data_type.GList
import listeners.AsyncDataReceiver
import listeners.AsyncReceiver

interface UserProfilesAPI<U : UserProfile<*,*,*>, P : PromoPackage<*,*,*>, S: SubscriptionPackage<*,*,*>> {
    fun getProfileList(callback: AsyncDataReceiver<GList<U>>)
    fun createProfile(userProfile: U, callback: AsyncReceiver)
    fun deleteProfile(userProfile: U, callback: AsyncReceiver)
    fun setActiveProfile(userProfile: U, callback: AsyncReceiver)
    fun getActiveProfile(callback: AsyncDataReceiver<U>)
    fun updateProfileData(updatedProfile: U, callback: AsyncReceiver)
}
