// Stand-in for LiteHttp GlobalHttpListener: told of every request's success or failure.
package com.litesuits.http.listener;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.response.Response;

public abstract class GlobalHttpListener {

    public abstract void onSuccess(Object data, Response<?> response);

    public abstract void onFailure(HttpException e, Response<?> response);
}
