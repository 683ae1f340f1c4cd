// Part of the stand-in for the app's servers: station details and facilities.
package stubs.server;

class Facilities {
    static void load() throws Exception {
    }
}
