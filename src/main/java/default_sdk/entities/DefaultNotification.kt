/*
 * Builds notifications whose timestamp, when not given, is the current epoch milliseconds wrapped
 * as a GLong through its decimal string; the secondary constructors fill a missing priority with
 * 2, type with -1 and description with empty text.
 */
package default_sdk.entities

import talrolix.Notification
import data_type.GLong
import kotlinx.datetime.Clock

class DefaultNotification(
    priorityId: Int = -1,
    typeId: Int = -1,
    title: String,
    description: String,
    timeStamp: GLong
) : Notification(priorityId, typeId, title, description, timeStamp){

    /**
     * Keeps typeId readable on this class as type.
     */
    val type : Int = typeId

    /**
     * Stays -1 unless built through a constructor taking iconId; the private setter keeps it
     * unchanged afterwards.
     */
    var iconId : Int = -1
        private set

    constructor(title : String, description : String, priorityId : Int, type : Int, iconId : Int) : this(priorityId, type, title, description, GLong(Clock.System.now().toEpochMilliseconds().toString())){
        this.iconId = iconId
    }

    constructor(title: String, description: String, priorityId: Int, type: Int) : this(priorityId, type, title, description, GLong(Clock.System.now().toEpochMilliseconds().toString())){

    }

    constructor(title: String, description: String, priorityId: Int) : this(priorityId, -1, title, description, GLong(Clock.System.now().toEpochMilliseconds().toString())){

    }

    constructor(title: String, iconId : Int) : this (2, -1, title, "", GLong(Clock.System.now().toEpochMilliseconds().toString())){
        this.iconId = iconId
    }

    constructor(title: String) : this (2, -1, title, "", GLong(Clock.System.now().toEpochMilliseconds().toString())){

    }


}
