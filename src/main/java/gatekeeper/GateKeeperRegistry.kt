/*
 * Keeps GateKeepers in a concurrent map keyed by name. Registering the same name again replaces
 * the earlier entry, and getGateKeepers returns a snapshot list in no particular order.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * GateKeeper cache.
 */
class GateKeeperRegistry {

    private val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()

    fun getGateKeepers(): List<GateKeeper> = gateKeeperMap.values.toList()

    fun register(gateKeeperList: List<GateKeeper>) {
        gateKeeperList.forEach {
            gateKeeperMap[it.name] = it
        }
    }

}
