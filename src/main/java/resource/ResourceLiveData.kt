/*
 * JvmName lets Java call the extension as ResourceLiveData.setLoading(liveData).
 */
@file:JvmName("ResourceLiveData")

package resource

import androidx.lifecycle.MutableLiveData

/** Sets the value to a loading state; call on the main thread. */
fun <T> MutableLiveData<Resource<T>>.setLoading() {
    value = Resource(ResourceStatus.LOADING)
}
