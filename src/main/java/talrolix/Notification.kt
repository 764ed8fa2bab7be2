/*
 * Holds one notification: a priority code, a type code, a title, a description and a timestamp,
 * with the allowed integer codes kept in the companion object.
 */
package talrolix

import data_type.GLong

open class Notification(var priorityId: Int,
                   private var typeId: Int,
                   val title: String,
                   val description: String,
                   val timeStamp: GLong) {


    /**
     * Because the companion is named Type, these can be read as Notification.X or
     * Notification.Type.X. Priorities rise from 0 (low) to 2 (high). Type codes are grouped, with
     * 99 to 101 for general conditions and the 200 range for favorite and uninstall results.
     */
    companion object Type {
        const val NOTIFICATION_PRIORITY_LOW_ID: Int = 0
        const val NOTIFICATION_PRIORITY_DEFAULT_ID: Int = 1
        const val NOTIFICATION_PRIORITY_HIGH_ID: Int = 2

        const val NOTIFICATION_UNDEFINED_TYPE_ID: Int = 99
        const val NOTIFICATION_WIFI_NOT_CONNECTED_TYPE_ID: Int = 100
        const val NOTIFICATION_BATTERY_LOW_TYPE_ID: Int = 101

        const val NOTIFICATION_APPLICATION_ADDED_TO_FAVORITE_ID: Int = 200
        const val NOTIFICATION_APPLICATION_REMOVED_FROM_FAVORITE_ID: Int = 205
        const val NOTIFICATION_APPLICATION_REMOVED_PREDEFINED_FROM_FAVORITE_NOT_ALLOWED_ID: Int = 207

        const val NOTIFICATION_APPLICATION_UNINSTALLED_SUCCESSFULLY_ID: Int = 210
        const val NOTIFICATION_APPLICATION_UNINSTALLED_FAILED_ID: Int = 220
        const val NOTIFICATION_APPLICATION_UNINSTALL_PREDEFINED_NOT_ALLOWED_ID: Int = 230

    }
}
