// Stand-in for the app's own server (the product's backend, which can't be had): the actions of one area of the app.
package server;

import com.google.gson.JsonObject;

/** AccountActions and the others, listed in StubServer.AREAS. */
public interface Area {

	/** The "action/control" names this area answers, e.g. "user/login". */
	String[] names();

	/** The reply to one of names() for this request. */
	JsonObject answer(String name, Request request, Store store);
}
