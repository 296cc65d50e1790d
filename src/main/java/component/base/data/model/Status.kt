/*
 * The three states a Resource can report: loading, success or error.
 */
package component.base.data.model

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
