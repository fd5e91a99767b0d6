// Stand-in for LiteHttp HttpParamModel: a class whose fields and annotations make a request.
package com.litesuits.http.request.param;

public interface HttpParamModel {
}
