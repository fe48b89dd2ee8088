/*
 * This immutable named boolean flag gets value equality and copy because it is a data class.
 */
package gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
