package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's listener: told whether the device supports the id.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
