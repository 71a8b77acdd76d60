/*
 * Receives a request's outcome from OkHttpUtils.execute. convert turns the UTF-8 body text into a
 * T by casting it, so with String.class, as every caller here passes, the text arrives unchanged.
 */
package com.ralvavel.netframework.callback;

import okhttp3.Response;

/**
 * The answer to a request, on the UI thread, with the body as a T.
 */
public abstract class JsonCallback<T> {
	private final Class<T> clazz;

	public JsonCallback(Class<T> clazz) {
		this.clazz = clazz;
	}

	public T convert(String body) {
		return clazz.cast(body);
	}

	/** call is null when no answer came; e is null when the server answered another status. */
	public abstract void onErrorResponse(Response call, Exception e);

	public abstract void onSuccessResponse(T result);
}
