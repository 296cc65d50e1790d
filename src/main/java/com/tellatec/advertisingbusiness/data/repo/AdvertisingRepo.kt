/*
 * Turns each blocking advertising data-source call into a suspend function by running it inside
 * withContext on a dispatcher that defaults to Dispatchers.IO.
 */
package com.tellatec.advertisingbusiness.data.repo

import com.tellatec.advertisingbusiness.data.datasource.AdvertisingDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdvertisingRepo {
    /**
     * Any dispatcher can be passed instead, for example in tests; an exception thrown by the
     * request reaches the caller.
     */
    suspend fun getAdvertisingInfo(dispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(dispatcher){
        AdvertisingDataSource.getAdvertisingInfo()
    } 
    
    suspend fun getOperateDialogInfo(dispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(dispatcher){
        AdvertisingDataSource.getOperateDialogInfo()
    }

    suspend fun uploadDialogInfo(
        id: String, 
        type: String, 
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = withContext(dispatcher) {
        AdvertisingDataSource.uploadDialogInfo(id, type)
    }
}
