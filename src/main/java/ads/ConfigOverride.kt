package ads

/**
 * A launch-time override of a feature module's remote settings: whether the module shows as a
 * module of the host app.
 */
class ConfigOverride(val isModuleShow: Boolean)
