/*
 * Sends a reported exception to the phone. Each intent carries a serializable exception; it is
 * written with Java object serialization, wrapped in a DataMap and sent as a message to the first
 * connected node. IntentService handles intents one at a time on a worker thread, which is why the
 * blocking connect and await calls may be used here.
 */
package at.calnoren.wear.service;

import android.app.IntentService;
import android.content.Intent;

import at.calnoren.common.error.ErrorLogger;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportErrorService extends IntentService
{
    public ReportErrorService(){
        super("ReportErrorService");
    }

    private List<String> getNodeIds(GoogleApiClient googleApiClient){
        List<String> nodeIds = new ArrayList<String>();

        // await blocks until the node list arrives; it runs only from onHandleIntent, on the
        // worker thread.
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();

        List<Node> nodeList = nodes.getNodes();


        for(Node node : nodeList) nodeIds.add(node.getId());

        return nodeIds;
    }

    @Override
    protected void onHandleIntent(Intent intent){

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // No timeout is given, so the worker waits until the connection attempt finishes before
        // asking for nodes.
        googleApiClient.blockingConnect();

        List<String> nodeIds = getNodeIds(googleApiClient);

        // Without a connected node there is no receiver for the report
        if (nodeIds.isEmpty()) {
            return;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;

        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // Written as whatever object the extra holds; a missing extra is written as a null
            // reference.
            Object e = intent.getSerializableExtra("at.calnoren.mobilepocket.exception");

            objectOutputStream.writeObject(e);

            byte[] response = byteArrayOutputStream.toByteArray();

            DataMap dataMap = new DataMap();
            dataMap.putByteArray("at.calnoren.mobilepocket.exception", response);

            // Only the first node in the list gets the message, even when several are connected.
            Wearable.MessageApi.sendMessage(googleApiClient, nodeIds.get(0), "/mobilePocket/error", dataMap.toByteArray());

        }
        catch (IOException ex) {
            // Serialization or send failures are handed to ErrorLogger instead of being rethrown,
            // so reporting does not throw out of the service.
            ErrorLogger.log(ex, true);
        }
        finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) { }
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) { }
        }
    }
}
