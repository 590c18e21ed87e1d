/*
 * Pushes loyalty-card data from the phone to connected Android Wear nodes as Wearable Data API
 * data items under "/mobilePocket/..." paths. Each sync, delete, reset and send method starts its
 * own thread, which connects through hasConnectedNodes, sends urgent PutDataRequests through
 * sendRequest, and always calls disconnectClient at the end, even when no node was found. The
 * threads share one static GoogleApiClient owned by the lazily created singleton, plus a cached
 * hash of the user name that is stamped into card, barcode and user-info items. Bulk syncs frame
 * their per-card items between a start marker and a "/mobilePocket/loading" item whose flag is
 * false.
 */
package at.calnoren.wear;

import android.net.Uri;
import android.util.Log;

import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.utils.BssLogUtils;
import at.calnoren.common.WearableCard;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Contains all logic for sending data to the attached Android Wear devices.
 */
public class WearSyncer {

    /**
     * Created on the first getInstance call; the constructor also replaces the shared static
     * client.
     */
    private static WearSyncer instance;
    /**
     * One client shared by every worker thread, so one thread's disconnectClient call also closes
     * the connection for any other thread still sending.
     */
    private static GoogleApiClient client;
    private static boolean initialized = false;
    /**
     * Cached MD5 hex of the user name, filled by computeUserHash; null until the first
     * computation.
     */
    private String userHash;

    public static WearSyncer getInstance() {
        if (instance == null) {
            instance = new WearSyncer();
        }
        return instance;
    }

    /**
     * Builds the client with only the Wearable API and the application context from
     * BssBundleSettings, without connecting it; hasConnectedNodes connects it on demand.
     */
    private WearSyncer() {
        client = new GoogleApiClient.Builder(BssBundleSettings.getApplicationContext())
                .addApi(Wearable.API)
                .build();
    }

    /**
     * Returns true only when the client is, or becomes, connected and at least one node is
     * reported. If it is not connected, this blocks for up to 10 seconds to connect, and a failed
     * connect yields false. Because the connect and await calls block, it is called only from the
     * worker threads below, directly or through getLocalNodeId.
     */
    private boolean hasConnectedNodes() {
        boolean result = false;
        if (client.isConnected()) {
            NodeApi.GetConnectedNodesResult nodeResult = Wearable.NodeApi.getConnectedNodes(client).await();
            result = nodeResult.getNodes().size() > 0;
        }
        else {
            ConnectionResult connectionResult = client.blockingConnect(10, TimeUnit.SECONDS);
            if (connectionResult.isSuccess()){
                NodeApi.GetConnectedNodesResult nodeResult = Wearable.NodeApi.getConnectedNodes(client).await();
                Log.d("wear", "GoogleApiClient connected, " + nodeResult.getNodes().size() + " node(s)");
                // The node list is fetched a second time here, so the count in the log and the
                // returned result come from separate queries.
                result = Wearable.NodeApi.getConnectedNodes(client).await().getNodes().size() > 0;
            }
            else {
                Log.e("wear", "Failed to connect to GoogleApiClient.");
            }
        }
        return result;
    }

    /**
     * Calls hasConnectedNodes again, which may block and reconnect, and returns null when there
     * are no nodes or the local node lookup gives none.
     */
    private String getLocalNodeId(){
        if (hasConnectedNodes()) {
            NodeApi.GetLocalNodeResult localResult = Wearable.NodeApi.getLocalNode(client).await();
            if (localResult.getNode() != null){
                return localResult.getNode().getId();
            }
        }
        return null;
    }

    private void disconnectClient(){
        client.disconnect();
    }

    /**
     * The hash is computed on the calling thread before the worker starts, and reuses the cached
     * value (reset false).
     */
    public void syncAllCards() {
        final String hash = computeUserHash(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    // A loading item with the flag true goes out before any card, so the watch
                    // sees a start marker; the matching false item follows the loop.
                    sendRequest(createLoadingRequest(true));

                    // sync fresh
                    for (WearableCard wc : CardInformation.getAllWearableCards()) {
                        // reconnect if the connection broke
                        if (!client.isConnected()) {
                            // The return value is ignored, so sending goes on for the remaining
                            // cards even if reconnecting fails.
                            hasConnectedNodes();
                        }
                        // Each card is sent twice: once as a full card item and once as a
                        // barcode-only item at its own path.
                        sendRequest(createCardRequest(wc, hash));
                        sendRequest(createBarcodeRequest(wc, hash));
                    }

                    sendRequest(createLoadingRequest(false));
                }
                disconnectClient();
            }
        }).start();

    }

    /**
     * Unlike syncAllCards, this recomputes the user hash (reset true), sends a
     * "/mobilePocket/force" start marker, and uses the update builders, whose "time" field makes
     * every card item differ from what was stored before.
     */
    public void forceSyncAllCards(final List<BssCard> cards) {
        final String hash = computeUserHash(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    sendRequest(createForceRequest(true));

                    // sync fresh
                    List<BssCard> copy = new ArrayList<BssCard>(cards);
                    // The ArrayList constructor has already copied the elements, so this
                    // overwrites them with the same values. The loop then iterates the copy, not
                    // the caller's list.
                    Collections.copy(copy, cards);
                    for (BssCard wc : copy) {
                        Log.d(this.getClass().toString(), "WEAR preparing Card ID " + wc.getId());
                        if (wc.getCardType().isActive()) {
                            WearableCard card = CardInformation.getWearableCard(wc);

                            sendRequest(createCardUpdateRequest(card, hash));
                            sendRequest(createBarcodeUpdateRequest(card, hash));
                        }
                        else {
                            // Inactive card types are removed rather than sent, on this thread
                            // and over the same connection.
                            WearableCard wearableCard = CardInformation.getWearableCard(wc);
                            sendRequest(createDeleteCardRequest(wearableCard));
                            deleteCardData(wearableCard);
                        }
                    }

                    // The closing marker is the loading item with the flag false, the same end
                    // marker the non-forced syncs use.
                    sendRequest(createLoadingRequest(false));
                }
                disconnectClient();
            }
        }).start();

    }

    /**
     * Handles one card: an active card type is sent as card and barcode items, and an inactive one
     * is passed to deleteCard.
     */
    public void syncCard(final BssCard wc) {
        final String hash = computeUserHash(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    if (wc.getCardType().isActive()) {
                        WearableCard card = CardInformation.getWearableCard(wc);
                        sendRequest(createCardRequest(card, hash));
                        sendRequest(createBarcodeRequest(card, hash));
                    }
                    else {
                        // deleteCard starts another thread that connects and disconnects on its
                        // own, while this thread goes on to disconnect at once.
                        deleteCard(wc);
                    }
                }
                disconnectClient();
            }
        }).start();

    }

    /**
     * Same flow as forceSyncAllCards, but with the cached hash, a loading start marker, and the
     * plain card and barcode builders, which have no "time" field.
     */
    public void syncCards(final List<BssCard> cards) {
        final String hash = computeUserHash(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    sendRequest(createLoadingRequest(true));

                    // sync fresh
                    List<BssCard> copy = new ArrayList<BssCard>(cards);
                    Collections.copy(copy, cards);
                    for (BssCard wc : copy) {
                        Log.d(this.getClass().toString(), "WEAR preparing Card ID " + wc.getId());
                        if (wc.getCardType().isActive()) {
                            WearableCard card = CardInformation.getWearableCard(wc);

                            sendRequest(createCardRequest(card, hash));
                            sendRequest(createBarcodeRequest(card, hash));
                        }
                        else {
                            WearableCard wearableCard = CardInformation.getWearableCard(wc);
                            sendRequest(createDeleteCardRequest(wearableCard));
                            deleteCardData(wearableCard);
                        }
                    }

                    sendRequest(createLoadingRequest(false));
                }
                disconnectClient();
            }
        }).start();

    }

    /**
     * Sends a delete-card item and then removes this node's card and barcode items for that id.
     */
    public void deleteCard(final BssCard card){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    WearableCard wearableCard = CardInformation.getWearableCard(card);
                    sendRequest(createDeleteCardRequest(wearableCard));
                    deleteCardData(wearableCard);
                }
                disconnectClient();
            }
        }).start();
    }

    /**
     * Only delete-card items are sent here; unlike deleteCard, the card and barcode items stored
     * under this node are not removed. The isLogout flag is not read.
     */
    public void deleteCards(final List<BssCard> cards, boolean isLogout){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    // NOTE: hack to check for broken connections
                    for (BssCard wc : cards) {
                        // Same reconnect check as in syncAllCards, and its result is also ignored.
                        if (!client.isConnected()) {
                            hasConnectedNodes();
                        }
                        WearableCard card = CardInformation.getWearableCard(wc);
                        sendRequest(createDeleteCardRequest(card));
                    }
                }
                disconnectClient();
            }
        }).start();
    }

    /**
     * The user-info item goes first with a freshly recomputed hash. Then every item under the
     * barcode, card and loading prefixes is deleted, and the reset marker is sent last.
     */
    public void reset(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    sendRequest(createUserInfoRequest(true));
                    for (String path : Arrays.asList("/mobilePocket/barcode", "/mobilePocket/card", "/mobilePocket/loading")) {
                        deleteDataItemsByPath(path);
                    }

                    sendRequest(createResetRequest());
                }
                disconnectClient();
            }
        }).start();
    }

    public void sendDisplayInfoRequest(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    // The item holds only the current time, so each call writes a new value.
                    PutDataMapRequest dataMap = PutDataMapRequest.create("/mobilePocket/displayInfoRequest");
                    dataMap.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));
                    sendRequest(dataMap);
                }
                disconnectClient();
            }
        }).start();
    }

    public void sortCards(final boolean sortAlphabetical){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()){
                    PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/mobilePocket/sort");
                    // The chosen order is sent under the sortAlphabetical key, and the time field
                    // beside it makes repeated calls with the same flag still count as new
                    // content.
                    dataMapRequest.getDataMap().putBoolean("at.calnoren.mobilepocket.sortAlphabetical", sortAlphabetical);
                    dataMapRequest.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));
                    sendRequest(dataMapRequest);
                }
                disconnectClient();
            }
        }).start();
    }

    public void sendUserInfo(final boolean refresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hasConnectedNodes()) {
                    PutDataMapRequest dataMapRequest = createUserInfoRequest(refresh);
                    sendRequest(dataMapRequest);
                }
                disconnectClient();
            }
        }).start();
    }

    /**
     * Recomputes only when nothing is cached or reset is true; otherwise the cached value is
     * returned even if the user name has changed since. A null or empty user name is hashed as
     * "anonymous".
     */
    private String computeUserHash(boolean reset) {
        if (userHash == null || reset) {
            // Compute username hash
            String username = BssBundleSettings.getUsername();
            if (username == null || username.equals("")) {
                username = "anonymous";
            }

            try {
                MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII user names hash
                // according to that charset.
                digest.update(username.getBytes());

                byte messageDigest[] = digest.digest();

                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0..255 before formatting. For
                    // example, byte -1 becomes 255 and prints "ff", and byte 10 prints "0a". The
                    // 16 digest bytes give 32 hex characters.
                    hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
                }
                userHash = hexString.toString();
            }
            catch (NoSuchAlgorithmException e) {
                // Without MD5, the plain user name, or "anonymous", is used as the hash.
                userHash = username;

                BssLogUtils.logException(e, true);
            }
        }
        return userHash;
    }

    /**
     * Writes the whole card, including its barcode fields, to a path keyed by card id, so a later
     * put for the same id replaces the earlier item. There is no time field, so sending unchanged
     * data again produces identical content.
     */
    private PutDataMapRequest createCardRequest(WearableCard card, String userHash){
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/mobilePocket/card/" + card.getId());

        dataMapRequest.getDataMap().putInt("at.calnoren.mobilepocket.cardId", card.getId());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.cardName", card.getName());
        dataMapRequest.getDataMap().putByteArray("at.calnoren.mobilepocket.cardLogo", card.getCardImage());
        dataMapRequest.getDataMap().putInt("at.calnoren.mobilepocket.orderIndex", card.getOrderIndex());
        dataMapRequest.getDataMap().putByteArray("at.calnoren.mobilepocket.cardBarcode", card.getBarcode());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.barcodeNumber", card.getBarcodeNumber());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.securityExtension", card.getSecurityExtension());
        dataMapRequest.getDataMap().putFloatArray("at.calnoren.mobilepocket.barcodeScaleFactor", card.getScaleFactor());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.userInfo", userHash);

        return dataMapRequest;
    }

    /**
     * Same fields and path as createCardRequest plus the current time, so each call yields content
     * that differs from the stored item.
     */
    private PutDataMapRequest createCardUpdateRequest(WearableCard card, String userHash){
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/mobilePocket/card/" + card.getId());

        dataMapRequest.getDataMap().putInt("at.calnoren.mobilepocket.cardId", card.getId());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.cardName", card.getName());
        dataMapRequest.getDataMap().putByteArray("at.calnoren.mobilepocket.cardLogo", card.getCardImage());
        dataMapRequest.getDataMap().putInt("at.calnoren.mobilepocket.orderIndex", card.getOrderIndex());
        dataMapRequest.getDataMap().putByteArray("at.calnoren.mobilepocket.cardBarcode", card.getBarcode());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.barcodeNumber", card.getBarcodeNumber());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.securityExtension", card.getSecurityExtension());
        dataMapRequest.getDataMap().putFloatArray("at.calnoren.mobilepocket.barcodeScaleFactor", card.getScaleFactor());
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.userInfo", userHash);
        dataMapRequest.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));

        return dataMapRequest;
    }

    /**
     * Holds only the barcode fields, at "/mobilePocket/barcode/<id>", the path deleteCardData
     * clears alongside the card path.
     */
    private PutDataMapRequest createBarcodeRequest(WearableCard card, String userHash){
        PutDataMapRequest barcodeRequest = PutDataMapRequest.create("/mobilePocket/barcode/" + card.getId());

        barcodeRequest.getDataMap().putInt("at.calnoren.mobilepocket.cardId", card.getId());
        barcodeRequest.getDataMap().putByteArray("at.calnoren.mobilepocket.cardBarcode", card.getBarcode());
        barcodeRequest.getDataMap().putString("at.calnoren.mobilepocket.barcodeNumber", card.getBarcodeNumber());
        barcodeRequest.getDataMap().putString("at.calnoren.mobilepocket.securityExtension", card.getSecurityExtension());
        barcodeRequest.getDataMap().putFloatArray("at.calnoren.mobilepocket.barcodeScaleFactor", card.getScaleFactor());
        barcodeRequest.getDataMap().putString("at.calnoren.mobilepocket.userInfo", userHash);

        return barcodeRequest;
    }

    /**
     * Barcode counterpart of createCardUpdateRequest: the same fields as createBarcodeRequest plus
     * the current time.
     */
    private PutDataMapRequest createBarcodeUpdateRequest(WearableCard card, String userHash){
        PutDataMapRequest barcodeRequest = PutDataMapRequest.create("/mobilePocket/barcode/" + card.getId());

        barcodeRequest.getDataMap().putInt("at.calnoren.mobilepocket.cardId", card.getId());
        barcodeRequest.getDataMap().putByteArray("at.calnoren.mobilepocket.cardBarcode", card.getBarcode());
        barcodeRequest.getDataMap().putString("at.calnoren.mobilepocket.barcodeNumber", card.getBarcodeNumber());
        barcodeRequest.getDataMap().putString("at.calnoren.mobilepocket.securityExtension", card.getSecurityExtension());
        barcodeRequest.getDataMap().putFloatArray("at.calnoren.mobilepocket.barcodeScaleFactor", card.getScaleFactor());
        barcodeRequest.getDataMap().putString("at.calnoren.mobilepocket.userInfo", userHash);
        barcodeRequest.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));

        return barcodeRequest;
    }

    /**
     * Each card id has its own path, and the time value makes a second delete of the same id still
     * a changed item.
     */
    private PutDataMapRequest createDeleteCardRequest(WearableCard card){
        PutDataMapRequest deleteRequest = PutDataMapRequest.create("/mobilePocket/deleteCard/" + card.getId());

        deleteRequest.getDataMap().putInt("at.calnoren.mobilepocket.cardId", card.getId());
        deleteRequest.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));

        return deleteRequest;
    }

    /**
     * Carries only a time value, written fresh each call, so repeated resets are each a change.
     */
    private PutDataMapRequest createResetRequest(){
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/mobilePocket/reset");
        dataMapRequest.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));

        return dataMapRequest;
    }

    /**
     * A single fixed path is shared by the start (true) and end (false) markers, so the end marker
     * replaces the start item.
     */
    private PutDataMapRequest createLoadingRequest(boolean loadingStart){
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/mobilePocket/loading");
        dataMapRequest.getDataMap().putBoolean("at.calnoren.mobilepocket.loadingStart", loadingStart);
        dataMapRequest.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));

        return dataMapRequest;
    }

    /**
     * Uses its own "/mobilePocket/force" path but the same loadingStart key as the loading item.
     */
    private PutDataMapRequest createForceRequest(boolean forceStart){
        PutDataMapRequest request = PutDataMapRequest.create("/mobilePocket/force");
        request.getDataMap().putBoolean("at.calnoren.mobilepocket.loadingStart", forceStart);
        request.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));

        return request;
    }

    /**
     * When refresh is true, this recomputes the cached hash as a side effect, which later card
     * syncs then reuse.
     */
    private PutDataMapRequest createUserInfoRequest(boolean refresh) {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/mobilePocket/userInfo");
        dataMapRequest.getDataMap().putString("at.calnoren.mobilepocket.userInfo", computeUserHash(refresh));
        dataMapRequest.getDataMap().putString("time", Long.toString(System.currentTimeMillis()));

        return dataMapRequest;
    }

    private void sendRequest(PutDataMapRequest dataMapRequest){
        PutDataRequest putDataReq = dataMapRequest.asPutDataRequest();
        // Urgent items are delivered right away rather than batched by the Data API.
        putDataReq.setUrgent();
        // The PendingResult is not awaited, so this returns before delivery, and a failed put is
        // not noticed here.
        Wearable.DataApi.putDataItem(client, putDataReq);
    }

    /**
     * Each URI names the local node as authority, so only items this phone created at that exact
     * card or barcode path are deleted. getLocalNodeId runs once per URI and may return null,
     * which leaves the URI without an authority.
     */
    private void deleteCardData(WearableCard card) {
        Uri uri = new Uri.Builder()
                .scheme("wear")
                .path("/mobilePocket/card/" + card.getId())
                .authority(getLocalNodeId())
                .build();
        Wearable.DataApi.deleteDataItems(client, uri);

        uri = new Uri.Builder()
                .scheme("wear")
                .path("/mobilePocket/barcode/" + card.getId())
                .authority(getLocalNodeId())
                .build();
        Wearable.DataApi.deleteDataItems(client, uri);
    }

    private void deleteDataItemsByPath(String path) {
        // No authority is set, so the delete is not limited to one node.
        Uri uri = new Uri.Builder()
                .scheme("wear")
                .path(path)
                .build();
        // FILTER_PREFIX makes the path a prefix, so "/mobilePocket/card" also removes per-card
        // items such as "/mobilePocket/card/7".
        Wearable.DataApi.deleteDataItems(client, uri, DataApi.FILTER_PREFIX);
    }



}
