package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The BssBehaviorExtension represents additional behavior
 * on the server that is needed
 *
 */
public class BssBehaviorExtension extends BssJsonEntity implements Serializable {
    /**
     * Type is a free string rather than an enum, so types unknown to the app still deserialize.
     * The fields are mapped to the JSON keys "type" and "token".
     */
    @JsonProperty("type")
    private String type;
    @JsonProperty("token")
    private String token;

    /**
     * Get the token of the BssBehaviorExtension.
     *
     * @return a String token
     */
    public String getToken() {
        return token;
    }

    /**
     * Set the token of the BssBehaviorExtension.
     *
     * @param token the token that will be set
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Get the type of the BssBehaviorExtension.
     *
     * @return a String type
     */
    public String getType() { return type; }

    /**
     * Set the type of the BssBehaviorExtension.
     *
     * @param type the type that will be set
     */
    public void setType(String type) { this.type = type; }
}
