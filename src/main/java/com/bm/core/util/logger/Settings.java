package com.bm.core.util.logger;

/**
 * The logger's settings, as returned by Printer.init and Printer.getSettings. No printer is
 * written, so nothing is held here yet.
 */
public class Settings {
}
