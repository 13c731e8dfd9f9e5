// Stand-in for the MSA OAID SDK's IIdentifierListener: whether identifiers are supported, and the
// supplier to read them from.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
