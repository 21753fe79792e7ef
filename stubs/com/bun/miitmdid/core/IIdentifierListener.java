/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid, a native vendor library that can't be had here):
 * the listener that gets the ids.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
