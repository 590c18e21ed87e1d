/*
 * Wraps one password string; its getter and setter both map to the JSON key "password".
 */
package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Entity holding a password
 */
public class BssPassword extends BssJsonEntity implements Serializable {
    private String password;

    /**
     * No no-argument constructor is declared, so every instance is built from a password value,
     * which may be null.
     */
    public BssPassword(String password){
        this.password = password;
    }

    @JsonProperty(value="password")
    public String getPassword() {
        return password;
    }

    @JsonProperty(value="password")
    public void setPassword(String password) {
        this.password = password;
    }
}
