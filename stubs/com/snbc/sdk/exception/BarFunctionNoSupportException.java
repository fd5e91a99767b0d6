// Stand-in for the SNBC label printer SDK (com.snbc.sdk): thrown when the printer's command
// language has no such function.
package com.snbc.sdk.exception;

public class BarFunctionNoSupportException extends Exception {
    public BarFunctionNoSupportException(String message) {
        super(message);
    }
}
