/*
 * Fetches the phone's device ID and SIM serial number by sending raw binder transactions to the
 * system service "iphonesubinfo" through a ServiceHolder, which supplies the interface descriptor
 * and performs the call. Both public getters go through one private helper. That helper returns an
 * empty string, never null, whenever the platform level, the descriptor lookup, the transaction or
 * a SecurityException stops it.
 */
package com.velbeno.kuaishou.addfp.android.device;

import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;

public final class PhoneInfoReader {
    private ServiceHolder serviceHolder;
    private final String serviceName;

    public PhoneInfoReader(ServiceHolder holder) {
        serviceHolder = holder;
        // The service name is fixed here, and both getters pass it as the service argument.
        serviceName = "iphonesubinfo";
    }

    // Reads a string from a system binder service through a raw transaction; skipped from Android 10 on.
    private String transact(String transactionName, String service) {
        String result = "";
        // From Android 10 (API 29) on, no parcel is obtained and "" is returned at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return result;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = ServiceHolder.getInterfaceDescriptor(serviceHolder, service);
        // Without a descriptor there is no interface token to write, so both parcels are recycled
        // and "" is returned.
        if (TextUtils.isEmpty(descriptor)) {
            reply.recycle();
            data.recycle();
            return result;
        }
        data.writeInterfaceToken(descriptor);
        // From Android M (API 23) on, the calling app's package name is written right after the
        // interface token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) data.writeString(ServiceHolder.context.getPackageName());
        // A null result from transactService counts as a failed call and yields "".
        if (serviceHolder.transactService(service, transactionName, data, reply) == null) {
            reply.recycle();
            data.recycle();
            return result;
        }
        try {
            // readException rethrows an error the service wrote into the reply. Only a
            // SecurityException is caught here and turned into ""; the parcels are recycled on
            // each return path.
            reply.readException();
        } catch (SecurityException securityException) {
            reply.recycle();
            data.recycle();
            return result;
        }
        result = reply.readString();
        reply.recycle();
        data.recycle();
        return result;
    }
    
    public final String getDeviceId() {
        return transact("TRANSACTION_getDeviceId", serviceName);
    }
    
    public final String getIccSerialNumber() {
        return transact("TRANSACTION_getIccSerialNumber", serviceName);
    }
}
