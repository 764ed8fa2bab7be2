package talrolix

/**
 * identify the type of security in the wifi [Wifi]
 */
object WifiSecurityType {
    /**
     * WEP security type
     */
    const val WEP = 0

    /**
     * WPA security type
     */
    const val WPA = 1

    /**
     * WPA 2 security type
     */
    const val WPA_2 = 2

    /**
     * WPS security type
     */
    const val WPS = 3

    /**
     * no security
     */
    const val NONE = 4
}
