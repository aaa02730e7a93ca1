package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA OAID device service. There is no such device service here: it answers the
 * OAID that the system property msa.oaid gives, else that the device is unsupported.
 */
public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final String oaid = System.getProperty("msa.oaid");
        if (oaid == null) {
            listener.OnSupport(false, null);
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }
}
