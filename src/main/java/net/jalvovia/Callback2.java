package net.jalvovia;

import java.io.IOException;

import okhttp3.Response;

/**
 * Receives the outcome of enqueue, which is either an IOException or a Response.
 */
public interface Callback2
{
	void onFailure(Call2 call, IOException e);

	void onResponse(Call2 call, Response response);
}
