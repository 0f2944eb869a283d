/* Stand-in for ByteDance AppLog (no registry serves it): receives the SDK's run log. */
package com.bytedance.applog;

public interface ILogger {
    void log(String s, Throwable throwable);
}
