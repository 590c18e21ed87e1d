/*
 * Phone-side listener for wearable traffic. It connects a Google API client in the background when
 * the service is created and disconnects it when the service is destroyed. Error messages carry a
 * serialized exception, which is read back and reported to Crashlytics. Data items on three paths
 * each trigger one action: store display info and resync all cards, open a card's detail screen,
 * or call WearSyncer's display info request.
 */
package at.calnoren.wear;

import android.content.Intent;
import android.util.Log;

import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.gui.activity.card.detail.CardDetailActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives messages and data changes from the wearable.
 */
public class DataChangeWearListenerService extends WearableListenerService
{
	/**
	 * The Client to listen on.
	 */
	private GoogleApiClient apiClient;

	@Override
	public void onCreate() {
		super.onCreate();
		apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// blockingConnect cannot run on the main thread, so it runs on this thread and
				// waits at most 10 seconds; a failure is only logged.
				ConnectionResult connectionResult = apiClient.blockingConnect(10, TimeUnit.SECONDS);
				if (!connectionResult.isSuccess()) {
					Log.e("wear", "Failed to connect to GoogleApiClient.");
				} else {
					Log.d("wear", "GoogleApiClient connected");
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		apiClient.disconnect();
		super.onDestroy();
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {

		// A callback can arrive before the background connect finishes or after it failed; this
		// waits with no timeout, and its result is not checked.
		if (!apiClient.isConnected()) {
			apiClient.blockingConnect();
		}

		String path = messageEvent.getPath();

		if (path.equals("/mobilePocket/error")) {
			try {
				// The message data is a DataMap whose byte array under the exception key holds one
				// Java-serialized object; any object that is not an Exception is ignored.
				DataMap dataMapping = DataMap.fromByteArray(messageEvent.getData());
				ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(
						dataMapping.getByteArray("at.calnoren.mobilepocket.exception"));
				ObjectInputStream ois = new ObjectInputStream(byteArrayInput);
				Object o = ois.readObject();
				if (o instanceof Exception) {
					Crashlytics.logException((Exception) o);
				}
			} catch (Exception e) {
				// A missing key, malformed bytes or an unknown class ends up here and is logged,
				// not rethrown.
				BssLogUtils.logException(e, true);
			}

		}
	}

	/**
	 * Handles display info, card detail and sync requests sent by the wearable.
	 *
	 * @param dataEvents post from google to give information.
	 */
	@Override
	public void onDataChanged(DataEventBuffer dataEvents)
	{

		// Freezing copies the events so they stay usable after the buffer is released below.
		List events = DataBufferUtils.freezeAndClose(dataEvents);

		dataEvents.release();

		for (Object object : events)
		{
			DataEvent event = (DataEvent) object;

			String path = event.getDataItem().getUri().getPath();
			DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
			// Deleted data items are skipped.
			if (event.getType() == DataEvent.TYPE_CHANGED)
			{
				if (path.equals("/mobilePocket/displayInfo"))
				{
					// The display info is stored before the sync starts, so the sync sees the new
					// values.
					CardInformation.setDisplayInfo(dataMap.getFloatArray("at.calnoren.mobilepocket.displayInfo"));
					WearSyncer.getInstance().syncAllCards();
				}

				if (path.equals("/mobilePocket/activityId"))
				{
					String cardId = dataMap.getString("at.calnoren.mobilepocket.activityId");
					Intent dialogIntent = new Intent(this, CardDetailActivity.class);
					dialogIntent.putExtra("CARD_ID", cardId);
					// A service context can only start an activity in a new task; CLEAR_TOP
					// removes activities above an existing detail screen in that task.
					dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(dialogIntent);
				}
				
				if (path.equals("/mobilePocket/sync"))
				{
					WearSyncer.getInstance().sendDisplayInfoRequest();
				}


			}
		}
	}



}
