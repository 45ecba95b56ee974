/*
 * Builds a four-section text table comparing remote config values against local defaults and
 * writes it to the debug log in one call. The constructor sorts keys into four groups: keys not
 * served from the remote source, remote keys whose string differs from the default, remote keys
 * with no default, and remote keys that match their default. logDiff then appends each group
 * between dashed separators into one buffer.
 */
package ads

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue as RemoteConfigValue

/** Logs a table of remote config keys with their local default and remote values, grouped by status. */
class RemoteConfigDiffLogger(
    private val rcAll: Map<String, RemoteConfigValue>,
    private val defaults: Map<String, Any>,
) {

    // Keys whose value comes from the remote source
    private val remoteSourceKeys =
        rcAll.filter { it.value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE }.keys

    private val allKeys = rcAll.keys + defaults.keys

    /**
     * Includes keys present in rcAll with a non-remote source, not only keys found solely in
     * defaults.
     */
    private val localOnlyKeys = allKeys - remoteSourceKeys

    private val remoteOnlyKeys = remoteSourceKeys - defaults.keys

    private val sharedKeys = allKeys - localOnlyKeys - remoteOnlyKeys

    /**
     * Values are compared as strings, so a default Int 5 and a remote "5" count as unchanged.
     */
    private val rcChangedKeys = sharedKeys.filter { key -> rcAll[key]?.asString() != defaults[key]?.toString() }

    private val rcUnchangedKeys = sharedKeys - rcChangedKeys

    /**
     * Widths come from rcAll only, so rcAll must be non-empty or maxOf throws; a longer
     * default-only key or value just widens its own row.
     */
    private val keyColWidth = rcAll.keys.maxOf(String::length)

    private val valColWidth = rcAll.values.maxOf { it.asString().length }

    private val rowFormat = "| %-${keyColWidth}s | %-${valColWidth}s | %-${valColWidth}s |"

    private val buffer = StringBuilder()

    private fun appendLine(s: String) {
        buffer.appendLine(s)
    }

    private fun appendHeader() {
        // Replacing spaces turns the padding into dashes, so the header reads RC-KEY followed by
        // dashes, framed by pipes.
        appendLine(rowFormat.format("RC KEY", "LOCAL", "REMOTE").replace(" ", "-"))
    }

    private fun appendSeparator() {
        appendLine(rowFormat.format("", "", "").replace(" ", "-"))
    }

    private fun appendRows(
        keys: List<String>,
        local: Map<String, Any?>,
        remote: Map<String, RemoteConfigValue>,
    ) {
        keys.forEach { key ->
            appendLine(rowFormat.format(key, local[key] ?: "", remote[key]?.asString() ?: ""))
        }
    }

    fun logDiff() {
        // rows grouped by status
        val localOnlyRows = localOnlyKeys.toList()
        val rcChangedRows = rcChangedKeys.toList()
        val remoteOnlyRows = remoteOnlyKeys.toList()
        val unchangedRows = rcUnchangedKeys.toList()

        appendHeader()
        appendRows(localOnlyRows, defaults, emptyMap())
        appendSeparator()
        appendRows(rcChangedRows, defaults, rcAll)
        appendSeparator()
        appendRows(remoteOnlyRows, emptyMap(), rcAll)
        appendSeparator()
        appendRows(unchangedRows, defaults, rcAll)
        appendSeparator()

        Log.d("QW_RemoteConfig", buffer.toString())
    }
}
