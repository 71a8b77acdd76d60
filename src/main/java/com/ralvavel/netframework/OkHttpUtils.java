/*
 * Posts JSON text to a URL and hands the answer to a JsonCallback on the UI thread. post makes a
 * builder for one URL, postJson sets the body, and execute enqueues the request on the shared
 * client. The client's background thread reads the answer and posts the callback to the main
 * Looper. Without postJson the body is an empty string.
 */
package com.ralvavel.netframework;

import android.os.Handler;
import android.os.Looper;

import com.ralvavel.netframework.callback.JsonCallback;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous HTTP posts; each callback runs on the UI thread.
 */
public class OkHttpUtils {
	/**
	 * One client serves every request, so all requests share its connection pool and threads.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private final String url;
	private String json = "";

	private OkHttpUtils(String url) {
		this.url = url;
	}

	public static OkHttpUtils post(String url) {
		return new OkHttpUtils(url);
	}

	public OkHttpUtils postJson(String json) {
		this.json = json;
		return this;
	}

	/**
	 * A 2xx answer calls onSuccessResponse with the body; a failed call or another status calls
	 * onErrorResponse, whose response body can still be read.
	 */
	public <T> void execute(final JsonCallback<T> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				main.post(new Runnable() {
					public void run() {
						callback.onErrorResponse(null, e);
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				ResponseBody body = response.body();
				// The body can be read only once, and it is read here, off the UI thread. The
				// response is rebuilt around these bytes so onErrorResponse can still read the
				// body later on the UI thread.
				final byte[] bytes = body.bytes();
				final Response read = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
				main.post(new Runnable() {
					public void run() {
						if (read.isSuccessful())
							callback.onSuccessResponse(callback.convert(new String(bytes, StandardCharsets.UTF_8)));
						else
							callback.onErrorResponse(read, null);
					}
				});
			}
		});
	}
}
