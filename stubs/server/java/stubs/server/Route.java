// Part of the stand-in for the app's servers: route search and guidance (nearest stations of a point, transit routes).
package stubs.server;

class Route {
    static void load() throws Exception {
    }
}
