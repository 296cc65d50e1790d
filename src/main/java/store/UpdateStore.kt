package store

/**
 * Holds update info of type T (UpdateManager.updateStore).
 */
interface UpdateStore<T>
