/*
 * A selectable option; isSelect is var so SelectAdapter toggles it in place.
 */
package com.tellatec.passservice.user.data.model

data class SelectItemModel(
    val id: String,
    val name: String,
    var isSelect: Boolean) {
}
