// Stand-in for the sign-in service of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): a
// partner session is a token that the server hands out for the app's key.
package de.melterel.framework.services;

import android.content.Context;

import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.http.HttpClient;
import de.melterel.framework.http.HttpClientFactory;
import de.melterel.framework.session.MelterelSession;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class AuthentificationService extends AbstractMelterelService {
    public AuthentificationService(HttpClientFactory httpClientFactory, Context context) {
        super(httpClientFactory, context);
    }

    public MelterelSession createPartnerSession(String userToken) throws MelterelServiceException {
        HttpClient client = createHttpClient(null);
        if (userToken != null) {
            client.setParameter("user_token", userToken);
        }
        try (InputStream in = client.post(getApiBaseUrl() + "/sessions/partner.json")) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new MelterelSession(new JSONObject(body).getString("token"));
        } catch (MelterelServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new MelterelServiceException(e);
        }
    }

    public String getUserProfileUrl(MelterelSession session) {
        return getApiBaseUrl() + "/user/profile";
    }
}
