// Part of the stand-in for the app's servers: the volunteers' training, exams, tickets, footprints, messages and reports (SOAP).
package stubs.server;

class Training {
    static void load() throws Exception {
    }
}
