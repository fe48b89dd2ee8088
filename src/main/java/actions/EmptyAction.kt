package actions

import tw.geothings.rekotlin.Action

/**
 * Dispatched before the profile is requested again; the profile state is loading until
 * ProfileAction or IndexAction arrives.
 */
class EmptyAction : Action
