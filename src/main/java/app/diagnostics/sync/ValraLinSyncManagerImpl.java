/*
 * Sends batches of non-fatal exceptions to a diagnostics endpoint, but only when diagnostics are
 * enabled in the config and enough time has passed since the last recorded sync. sync reads the
 * interval and the last-sync time from shared preferences. When a sync is due, it maps the list to
 * JSON through a shared mapper, wraps it in the POST built by buildDiagnosticsRequest, and hands
 * it with the caller's callback to the network manager. sync does not write the last-sync time
 * itself, and when it skips sending, the callback is not called at all.
 */
package app.diagnostics.sync;

import android.content.SharedPreferences;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;

import logging.Logger2;
import app.core.ServiceLocator;
import app.di.ObjectCache;
import app.diagnostics.config.DiagnosticsConfig;
import app.diagnostics.mapper.NonFatalMapper;
import app.diagnostics.mapper.NonFatalMapperImpl;
import app.valralin.model.NonFatalException;
import app.valralin.ValraLinSyncCallback;
import app.settings.PreferencesManager;
import app.settings.AppSettings;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

public final class ValraLinSyncManagerImpl implements ValraLinSyncManager
{
	private final NetworkManager requestManager;
	private final NonFatalMapper mapper;
	private DiagnosticsConfig config;
	
	public ValraLinSyncManagerImpl(DiagnosticsConfig config)
	{
		// The synchronized block makes the lookup and the insert one step, so managers built at
		// the same moment share one mapper. The cache holds it only weakly, so the field assigned
		// below is what keeps it alive.
		NonFatalMapper cachedMapper;
		// reuse the cached mapper instance or create and cache a new one
		synchronized (ObjectCache.class)
		{
			Object cached = ObjectCache.get("NonFatalMapper");
			if (cached == null)
			{
				cached = new NonFatalMapperImpl();
				Map<String, WeakReference<Object>> instances = ObjectCache.instances;
				instances.put("NonFatalMapper", new WeakReference<>(cached));
			}
			cachedMapper = (NonFatalMapper) cached;
		}
		this.mapper = cachedMapper;
		this.requestManager = new NetworkManager();
		this.config = config;
	}
	
	@Override
	public void sync(List<NonFatalException> nonFatalExceptions, Request.Callbacks<RequestResponse, Throwable> responseCallback)
	{
		// Stays false when the config is disabled, so nothing is sent and the callback is not
		// invoked.
		boolean syncIntervalPassed = false;
		if (config.enabled)
		{
			// sync interval in minutes, one day by default
			int syncIntervalMinutes = 1440;
			if (ServiceLocator.getPreferencesStore() != null)
			{
				SharedPreferences preferences = PreferencesManager.getInstance().preferences;
				if (preferences != null)
				{
					syncIntervalMinutes = preferences.getInt("ib_diagnostics_sync_interval", 1440);
				}
			}
			long now = System.currentTimeMillis();
			Objects.requireNonNull(AppSettings.getInstance());
			long lastSync;
			// Without a preferences manager the last sync counts as now, so the gap is zero and
			// the check passes only for an interval of zero minutes or less. With a manager but no
			// stored value it counts as 0, so the first sync goes through.
			if (PreferencesManager.getInstance() != null)
			{
				SharedPreferences preferences = PreferencesManager.getInstance().preferences;
				lastSync = 0L;
				if (preferences != null)
				{
					lastSync = preferences.getLong("ib_non_fatals_last_sync", 0L);
				}
			}
			else
			{
				lastSync = System.currentTimeMillis();
			}
			// Minutes become milliseconds through a long multiply: the default 1440 gives
			// 86,400,000 ms, so a sync last stored 23 hours ago is skipped.
			syncIntervalPassed = now - lastSync >= syncIntervalMinutes * 60000L;
		}
		if (syncIntervalPassed)
		{
			Logger2.debug("ValraLinSyncManagerImpl", "isSyncIntervalPassed syncing some exceptions");
			try
			{
				// Exceptions from mapping, building or sending go to onFailed. The callback must
				// therefore be a ValraLinSyncCallback.
				requestManager.doRequestOnSameThread(1,
				                                     buildDiagnosticsRequest(mapper.toJsonArray(nonFatalExceptions)),
				                                     responseCallback);
				
			}
			catch (Exception e)
			{
				((ValraLinSyncCallback) responseCallback).onFailed(e);
			}
		}
	}
	
	/**
	 * POST carrying the array as "non_fatals", with no app token and no default parameters.
	 */
	public Request buildDiagnosticsRequest(JSONArray valraLinArray)
	{
		Request.Builder networkRequestBuilder = new Request.Builder();
		networkRequestBuilder.url("https://monitoring.instabug.com/api/sdk/v3/diagnostics");
		networkRequestBuilder.method("POST");
		networkRequestBuilder.addParameter(new RequestParameter<>("non_fatals", valraLinArray));
		// sent plain, with no app token nor the other default parameters
		networkRequestBuilder.disableDefaultParameters(true);
		
		return new Request(networkRequestBuilder);
	}
}
