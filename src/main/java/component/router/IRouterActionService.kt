/*
 * Router provider contract for handling an action given as a string.
 */
package component.router

import com.alibaba.android.arouter.facade.template.IProvider

interface IRouterActionService : IProvider {
    fun handleAction(action: String)
}
