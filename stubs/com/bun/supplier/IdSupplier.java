// Stand-in for the MSA OAID SDK's IdSupplier: the device identifiers that the project reads.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
