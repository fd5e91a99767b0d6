package com.milavan.sdk.taking.api;

/**
 * The answer to a reopen-cabinet request: a status, its text and the new code.
 */
public class GetCabinetCodeResponse {

    public int statusCode;
    public String statusDesc;
    public String cabinetCode;
}
