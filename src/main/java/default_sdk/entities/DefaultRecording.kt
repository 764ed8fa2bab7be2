package default_sdk.entities

import talrolix.Recording
import data_type.GLong

/**
 * Default recording implementation
 */
open class DefaultRecording(id: Int, name : String, duration: GLong, recordingDate: GLong, thumbnail : String?, url: String?, tvChannel: DefaultTvChannel?, tvEvent: DefaultTvEvent?) : Recording<DefaultTvChannel, DefaultTvEvent, String>(id, name, duration, recordingDate, thumbnail!!, url, tvChannel!!, tvEvent!!)
