/*
 * Binds UpdateStore to UpdateEntity and adds no members of its own.
 */
package store

import com.tellatec.updateservice.model.UpdateEntity

class DefaultUpdateStore : UpdateStore<UpdateEntity>
