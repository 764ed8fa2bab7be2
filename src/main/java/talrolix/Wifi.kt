/*
 * Holds one network's connection settings and security type.
 */
package talrolix

class Wifi(val id:Int, val name: String,var password:String,val securityType: Int,val signalStrength:Int,val ipAddress:String,val subnetMask:String,val gateway:String,val dns1Address:String) {

    /**
     * True for every type except NONE.
     */
    val isLocked:Boolean
    get() = securityType!= WifiSecurityType.NONE
}
