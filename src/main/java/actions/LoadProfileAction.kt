package actions

import tw.geothings.rekotlin.Action

/**
 * Dispatched before the profile is requested again; the profile state is loading until
 * ProfileAction or ProfileErrorAction arrives.
 */
class LoadProfileAction : Action
