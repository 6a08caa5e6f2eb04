/*
 * Holds one parsed server reply. The JsonName annotations fix the JSON keys to code and data, so
 * renaming the fields leaves parsing unchanged.
 */
package com.galmenia.gamewallet.request;

import com.galmenia.gamewallet.util.JsonName;

/**
 * Server reply {code, data}. On success data is the JSON text of the payload; on failure it is the
 * message shown to the user.
 */
public class ApiResponse {
    @JsonName(name = "code")
    public int code;
    @JsonName(name = "data")
    public String data;
}
