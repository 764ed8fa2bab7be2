/*
 * Holds one wired interface's settings: addresses, gateway, DNS servers and proxy details, all set
 * from the constructor and changeable only by subclasses.
 */
package talrolix

open class Ethernet(ipAddress: String,
                    macAddress: String,
                    ipAssignment: String?,
                    gateway: String?,
                    dns1Address: String?,
                    dns2Address: String?,
                    proxySettingsManner: String?,
                    hostname: String?,
                    portNum: Int,
                    exclusionList: String?) {
    var ipAddress = ipAddress
        protected set
    var macAddress = macAddress
        protected set

    var ipAssignment: String? = ipAssignment
    protected set

    /**
     * Not a constructor parameter, so it stays null unless a subclass assigns it.
     */
    var subnetMask: String? = null
        protected set

    var gateway: String? = gateway
        protected set

    var dns1Address: String? = dns1Address
        protected set

    var dns2Address: String? = dns2Address
        protected set

    var proxySettingsManner: String? = proxySettingsManner
        protected set

    var hostname: String? = hostname
        protected set

    /**
     * A plain Int with no range check here.
     */
    var portNum = portNum
        protected set

    var exclusionList: String? = exclusionList
        protected set
}
