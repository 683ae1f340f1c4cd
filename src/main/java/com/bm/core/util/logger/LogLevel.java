/*
 * Two log levels, FULL and NONE, with nothing between them.
 */
package com.bm.core.util.logger;

public enum  LogLevel {

  FULL, NONE
}
