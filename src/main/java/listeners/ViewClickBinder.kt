package listeners

/**
 * Marks a screen whose clicks are bound through helpers.ViewClicks.
 */
interface ViewClickBinder
