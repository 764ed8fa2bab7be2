/*
 * Callbacks the timeline scene sends to its manager: clicks on an item, its time, channel logo,
 * play, remind/record or start-over, requests for content by channel, time or all, and a date
 * click.
 */
package mobile

import mobile.entities.TimelineCategoryItem
import mobile.entities.TimelineItem

interface MobileTimelineSceneListener : MobileGenericBrowserSceneListener {
    fun onItemClick(timelineItem: TimelineItem?)
    fun requestChannelContent(category: TimelineCategoryItem?)
    fun requestTimeContent(category: TimelineCategoryItem?)
    fun requestSeeAllContent()
    fun onTimeClick(timelineItem: TimelineItem?)
    fun onChannelLogoClick(timelineItem: TimelineItem?)
    fun onPlayClick(timelineItem: TimelineItem?)
    fun onRemindRecordClick(timelineItem: TimelineItem?)
    fun onStartOverClick(timelineItem: TimelineItem?)
    fun onDateClicked()
}
