package com.milavan.phoenix;

import org.json.JSONException;

/**
 * Thrown when a route map text is not valid JSON; carries the text.
 */
public class InvalidJsonException extends JSONException {
    private final String json;

    public InvalidJsonException(String json, JSONException cause) {
        super("invalid json: " + json);
        this.json = json;
        initCause(cause);
    }

    public String getJson() {
        return json;
    }
}
