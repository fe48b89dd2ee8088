/*
 * Root of the closed set of list entry types the list can hold.
 */
package listitems

sealed class ListItem
