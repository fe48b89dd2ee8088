package action

/**
 * The store's action type under the name the auth actions import.
 */
typealias Action = tw.geothings.rekotlin.Action
