/*
 * Child state with no data; separate instances never compare equal.
 */
package app.child2

class NoneChildState : ChildState()
