/*
 * Translates DException business errors and other exceptions into an optional replacement
 * Exception.
 */
package component.base.ui

import component.base.data.net.DException

interface ExceptionMapper {

    fun businessException(exception: DException): Exception?
    fun otherException(exception: Exception): Exception?
}
