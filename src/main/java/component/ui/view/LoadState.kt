/*
 * Values for a view's loading state, published through BaseViewModel's loadingState.
 */
package component.ui.view

enum class LoadState {
    DEFAULT,
    LOADING,
    CONTENT,
    EMPTY,
    NET_ERROR,
    LOGIN_VIEW,
    DATA_ERROR
}
