/*
 * Interceptors read the Chain's request and call, and proceed to get a Response.
 */
package net.jalvovia;

import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor
{
	public Response intercept(Interceptor.Chain chain);

	public interface Chain
	{
		Request request();

		Response proceed(Request request);

		Call call();
	}
}
