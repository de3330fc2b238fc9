/*
 * On confirmation, builds a delete request for the destination at activity.actionIndex and posts
 * it as JSON on an IO thread. The response is handed on the main thread to a ResponseAggregator
 * bound to the view model. It then has the activity observe deleteResult through
 * ClientDestinationsObserver.
 */
package app.destinations

import com.google.gson.Gson

import android.util.Log

import app.bottomsheet.ConfirmClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import handlers.ResponseAggregator
import network2.ApiClient
import rx.operators.RequestMaxConsumer
import app.repository.DestinationRepository
import request.RequestData
import request.RequestEnvelope

import org.drarolin.nca.clientdestinations.ClientDestinationsActivity

class DeleteConfirmListener(private val activity: ClientDestinationsActivity) : ConfirmClickListener {
    override fun onConfirmClick() {
        // actionIndex is read at confirm time, so it must still hold the row that ItemMenuListener
        // recorded when the menu opened.
        val item = activity.destinations[activity.actionIndex]
        val request = RequestEnvelope()
        val data = RequestData()
        data.confirmed = true
        data.id = item.id
        request.data = data
        request.action = "delete"
        request.target = "clientdestination"
        val viewModel = activity.viewModel!!
        val json = Gson().toJson(request)
        val service = DestinationRepository(ApiClient.api)
        viewModel.destinationsRepo = service
        val disposable = service.postForgo(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ResponseAggregator(viewModel, 5), Consumer<Throwable> { error -> Log.e("DeleteConfirmListener", "postForgo failed", error) }, Functions.EMPTY_ACTION, RequestMaxConsumer.INSTANCE)
        // The subscription is held in the view model's disposables, not in this listener.
        viewModel.disposables.add(disposable)
        activity.observeDestinations()
        // This observer is added again, with the activity as lifecycle owner, on every confirmed
        // delete.
        activity.viewModel!!.deleteResult.observe(activity, ClientDestinationsObserver(activity, 1))
    }
}
