/*
 * Shares two mutable global settings: a flag, false, and threshold 7.
 */
package app.config

interface AppFlags {
    companion object FlagHolder {
        var isEnabled =   false
        var threshold = 7
    }
}
