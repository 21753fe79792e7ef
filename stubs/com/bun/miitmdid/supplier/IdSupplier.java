/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid, a native vendor library that can't be had here):
 * the ids it hands to an IIdentifierListener.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getUDID();

    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
