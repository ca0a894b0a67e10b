/*
 * Holds a response code and a message as plain strings, each with a getter and a setter. Nothing
 * here reads or checks the values.
 */
package com.android.web.model;

public class Authorize {
    private String resp_code;
    private String resp_message;

    public String getResp_code() {
        return resp_code;
    }

    public String getResp_message() {
        return resp_message;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public void setResp_message(String resp_message) {
        this.resp_message = resp_message;
    }
}
