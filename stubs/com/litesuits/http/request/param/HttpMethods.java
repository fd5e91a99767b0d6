// Stand-in for LiteHttp HttpMethods: the HTTP methods a request uses.
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get("GET"), Post("POST");

    private final String methodName;

    HttpMethods(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
