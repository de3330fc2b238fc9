package org.drarolin.nca.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import network2.RequestStatus

/**
 * What the notifications list shows: Primary follows the request (loading dialog), Secondary the
 * data (a page arrived, or the error text).
 */
sealed class States {
    sealed class Primary : States() {
        object Loading : Primary()
        object Content : Primary()
        class Error(val msg: String) : Primary()
    }

    sealed class Secondary : States() {
        object Loading : Secondary()
        object Content : Secondary()
        class Error(val msg: String) : Secondary()
    }

    companion object {
        /** Request status as Primary states; a failure carries the last error text. */
        fun primary(status: LiveData<RequestStatus>, messages: LiveData<String>): LiveData<Primary> =
            MediatorLiveData<Primary>().apply {
                addSource(status) {
                    value = when (it) {
                        RequestStatus.RUNNING -> Primary.Loading
                        RequestStatus.FAILURE -> Primary.Error(messages.value ?: it.msg)
                        else -> Primary.Content
                    }
                }
            }

        /** Content when data arrives, Error when an error text arrives. */
        fun secondary(data: LiveData<*>, messages: LiveData<String>): LiveData<Secondary> =
            MediatorLiveData<Secondary>().apply {
                addSource(data) { if (it != null) value = Secondary.Content }
                addSource(messages) { value = Secondary.Error(it.orEmpty()) }
            }
    }
}
