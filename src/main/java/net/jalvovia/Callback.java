/*
 * Receives an enqueued Call's outcome: either its Response or an IOException.
 */
package net.jalvovia;

import java.io.IOException;

import okhttp3.Response;

public interface Callback
{
	void onFailure(Call call, IOException e);

	void onResponse(Call call, Response response);
}
