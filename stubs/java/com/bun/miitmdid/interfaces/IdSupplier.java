package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID device service's id supplier.
 */
public interface IdSupplier {
    String getOAID();
}
