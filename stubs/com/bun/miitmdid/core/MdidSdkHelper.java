// Stand-in for the MSA OAID SDK's MdidSdkHelper. No OAID supplier exists on this device, so every
// request is answered "not supported": the listener gets isSupport = false and a supplier that
// reports no support and has no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {

    /** Returned by InitSdk: the device has no identifier supplier. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static final IdSupplier NO_SUPPLIER = new IdSupplier() {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public String getOAID() {
            return null;
        }
    };

    private MdidSdkHelper() {
    }

    /** Answers the listener before returning, with "not supported"; returns the matching code. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, NO_SUPPLIER);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
