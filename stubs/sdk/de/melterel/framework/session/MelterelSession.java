// Stand-in for the session of the Melterel coupon framework, which no registry serves and whose coupon server is out of reach: the token that
// the server handed out.
package de.melterel.framework.session;

public class MelterelSession {
    private final String token;

    public MelterelSession(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
