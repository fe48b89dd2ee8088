package settings

import action.SettingsErrorAction
import action.SwitchButtonEnabledAction
import action.NotificationSettingsAction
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

        // NotificationSettingsAction replaces the whole state, which re-enables the switch and clears any
        // error. SwitchButtonEnabledAction changes only the switch flag.
        when (action) {
            is SettingsErrorAction ->
                currentState = currentState.copy(error = true)
            is SwitchButtonEnabledAction ->
                currentState = currentState.copy(enableSwitchButton = action.enabled)
            is NotificationSettingsAction ->
                currentState =
                    SettingsState(
                        pushEnable = action.pushEnabled,
                        textEnable = action.textEnabled,
                        emailEnable = action.emailEnabled,
                        enableSwitchButton = true,
                        error = false
                    )
        }

        return currentState
    }
}
