/*
 * Stand-in for the AppLog client's logger callback (see AppLog).
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
