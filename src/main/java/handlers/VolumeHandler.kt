/*
 * Base for volume handlers, holding a volume level starting at 0 and a mute flag starting false
 * for subclasses.
 */
package handlers

import api.VolumeAPI

abstract class VolumeHandler : VolumeAPI {
    protected var currentVolume = 0
    protected var isMuted = false
}
