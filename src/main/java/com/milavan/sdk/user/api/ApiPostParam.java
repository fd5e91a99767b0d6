package com.milavan.sdk.user.api;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.request.param.HttpMethods;

/**
 * A courier SDK call sent as POST.
 */
@HttpMethod(HttpMethods.Post)
public abstract class ApiPostParam<D> extends ApiBaseParam<D> {
}
