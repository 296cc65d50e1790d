/*
 * View extensions that switch visibility. hide uses GONE, so the view also stops taking layout
 * space.
 */
package view

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show(){
    visibility = View.VISIBLE
}
