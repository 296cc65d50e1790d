package app.net

import component.base.data.net.DException
import component.base.data.net.NetCode
import component.base.data.model.BaseModel

// Returns the payload, or throws DException when the response code is not the success code.
fun <T> BaseModel<T>.unwrap() : T {
    // Both the code and msg go into the exception, so callers can report why the request failed.
    if (code != NetCode.getSuccessCode()) throw DException(code, msg)
    return data
}

// The same check for callers that call it as ModelUnwrapper.unwrap(model).
object ModelUnwrapper {
    fun <T> unwrap(model: BaseModel<T>): T = model.unwrap()
}
