/*
 * Common parent for child list entries: shown, edited or none.
 */
package app.child2

sealed class ChildState
