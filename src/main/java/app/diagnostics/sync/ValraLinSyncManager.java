package app.diagnostics.sync;

import com.instabug.library.networkv2.RequestResponse;

import app.valralin.model.NonFatalException;
import com.instabug.library.networkv2.request.Request;

import java.util.List;

/**
 * Sends batches of non-fatal errors when due. Batches that are not due are dropped.
 */
public interface ValraLinSyncManager
{
	/**
	 * Try to sync a list of new errors.
	 * If not syncable, errors will be ignored.
	 *
	 * @param nonFatalExceptions errors
	 * @param listener           listener
	 */
	void sync(List<NonFatalException> nonFatalExceptions, Request.Callbacks<RequestResponse, Throwable> listener);
	
}
