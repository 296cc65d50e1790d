package update

/**
 * Marker for a callback that receives update info of type T.
 */
interface UpdateCallback<T>
