// Part of the stand-in for the app's servers: the ordinary user account (cas/...), operation notices and the centre.
package stubs.server;

class Account {
    static void load() throws Exception {
    }
}
