/*
 * Operator type codes; the unicom code is also exposed as a static field and a getter.
 */
package app.operator

object OperatorCodes {
    val MOBILE_CODE = "1"
    val UNICOM_CODE = "2"

    // Read as a property by some callers and through its getter by others.
    @JvmField
    val unicomCode = UNICOM_CODE

    fun getUnicomCode() = UNICOM_CODE
}
