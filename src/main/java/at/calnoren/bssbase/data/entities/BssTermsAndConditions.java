package at.calnoren.bssbase.data.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Terms and conditions of a card, given as an html message
 */
public class BssTermsAndConditions extends BssJsonEntity implements Serializable {

    /**
     * Holds HTML markup read from the JSON key "htmlMessage". It is kept unchanged here, so
     * display code has to render it as HTML.
     */
    private String htmlMessage;

    /**
     * Returns the corresponding value: formatted html string
     *
     * @return returns the html text that represents the terms and conditions of the card
     */
    @JsonProperty(value = "htmlMessage")
    public String getHtmlMessage() {
        return htmlMessage;
    }

    /**
     * Sets the corresponding value
     *
     * @param htmlMessage formatted html string that represents the terms and conditions of the card
     */
    @JsonProperty(value = "htmlMessage")
    public void setHtmlMessage(String htmlMessage) {
        this.htmlMessage = htmlMessage;
    }
}
