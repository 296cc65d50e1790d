/*
 * A screen implementing this must return its current login token whenever asked.
 */
package contract

/** A screen that hands the login token to image upload (ImageSelector/SelectionBuilder). */
interface BaseActivityContract {
    fun getToken(): String
}
