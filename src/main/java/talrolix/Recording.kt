/*
 * Describes a recorded programme with its channel, event, timing, image and optional video URL. It
 * is registered as a RECORDING entity.
 */
package talrolix

import data_type.GLong

/**
 * The bound K : TvEvent<T> ties the event to the same channel type as tvChannel. Every field is
 * var, and videoUrl may be null.
 */
open class Recording<T : TvChannel, K : TvEvent<T>, I>(id: Int,
                                                      var name: String,
                                                      var duration: GLong,
                                                      var recordingDate: GLong,
                                                      var image: I,
                                                      var videoUrl: String?,
                                                      var tvChannel: T,
                                                      var tvEvent: K) : GenericEntity(id, GenericEntityType.RECORDING)
