package app.operator

object OperatorCodes {
    val MOBILE_CODE = "1"
    val UNICOM_CODE = "2"
}
