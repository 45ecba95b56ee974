package app.ui.state

/**
 * Base of a screen's state, such as [UiState].
 */
abstract class StateBase
