package settings

import action.NoOpAction
import action.ToggleAction
import action.TripleFlagAction
import tw.geothings.rekotlin.Action

object SettingsReducer {

    /**
     * These are held once per process and shared by every caller. consumeChanges reads and updates
     * them.
     */
    private var lastPushEnable = true
    private var lastTextEnable = true
    private var lastEmailEnable = true

    fun isSwitchButtonEnabled(state: SettingsState): Boolean {
        return state.enableSwitchButton
    }

    /**
     * This has side effects: each call stores the state's flags, so the next call reports only
     * what changed since this one.
     */
    fun consumeChanges(state: SettingsState): Boolean {

        val isPushEnableChanged = state.pushEnable != lastPushEnable
        lastPushEnable = state.pushEnable

        val isTextEnableChanged = state.textEnable != lastTextEnable
        lastTextEnable = state.textEnable

        val isEmailEnableChanged = state.emailEnable != lastEmailEnable
        lastEmailEnable = state.emailEnable

        return isPushEnableChanged || isTextEnableChanged || isEmailEnableChanged
    }

    fun isError(state: SettingsState): Boolean {
        return state.error
    }

    fun reduce(action: Action, state: SettingsState?): SettingsState {
        // A null state starts from the defaults.
        var currentState = state ?: SettingsState()

        // TripleFlagAction replaces the whole state, which re-enables the switch and clears any
        // error. ToggleAction changes only the switch flag.
        when (action) {
            is NoOpAction ->
                currentState = currentState.copy(error = true)
            is ToggleAction ->
                currentState = currentState.copy(enableSwitchButton = action.enabled)
            is TripleFlagAction ->
                currentState =
                    SettingsState(
                        pushEnable = action.first,
                        textEnable = action.second,
                        emailEnable = action.third,
                        enableSwitchButton = true,
                        error = false
                    )
        }

        return currentState
    }
}
