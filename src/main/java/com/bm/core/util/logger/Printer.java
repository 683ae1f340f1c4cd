/*
 * Logging contract: t takes a tag and method count and returns a Printer for chaining, init and
 * getSettings expose Settings, and per-level methods take format arguments, with json, xml and
 * object for structured values.
 */
package com.bm.core.util.logger;

public interface Printer {

  Printer t(String tag, int methodCount);

  Settings init(String tag);

  Settings getSettings();

  void d(String message, Object... args);

  void e(String message, Object... args);

  void e(Throwable throwable, String message, Object... args);

  void w(String message, Object... args);

  void i(String message, Object... args);

  void v(String message, Object... args);

  void wtf(String message, Object... args);

  void json(String json);

  void xml(String xml);

  void object(Object object);
}
