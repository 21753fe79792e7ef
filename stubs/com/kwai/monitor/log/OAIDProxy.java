/*
 * Stand-in for the Kuaishou ad-attribution SDK (com.kwai.monitor.log), an ad service that is not rebuilt.
 */
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
