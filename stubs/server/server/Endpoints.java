/*
 * Part of the server replacement (stands in for the app's backend). One feature's endpoints: each
 * feature writes its own class in this package, named <Feature>Endpoints, implementing this
 * interface with a public no-argument constructor; AppServer finds and installs every such class at
 * start, so adding a feature touches no other file.
 */
package server;

public interface Endpoints {
    /** Registers this feature's routes, runs and style lists on the server. */
    void install(AppServer server);
}
