/*
 * UpdateCallback bound to UpdateEntity, adding no members of its own.
 */
package update

import com.tellatec.updateservice.model.UpdateEntity

class UpdateEntityCallback : UpdateCallback<UpdateEntity> {
}
