/*
 * Screen states as singletons: idle, loading, ready or failed.
 */
package app.ui.state

sealed class UiState : StateBase() {
    object Idle : UiState()
    object Loading : UiState()
    object Ready: UiState()
    object Failed: UiState()
}
