package app.common

import app.prompts.model.ReadyPrompt

/**
 * Called with the position and the item the user picked in a list.
 */
typealias ItemSelectionCallback = (Int, ReadyPrompt) -> Unit
