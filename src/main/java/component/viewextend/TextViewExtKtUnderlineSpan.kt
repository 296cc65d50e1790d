/*
 * An UnderlineSpan subclass that adds nothing, so it draws the standard underline.
 */
package component.viewextend

import android.text.style.UnderlineSpan

class TextViewExtKtUnderlineSpan : UnderlineSpan() {
}
