package com.velbeno.kuaishou.addfp.android.device;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import java.lang.reflect.Field;

/**
 * Reaches system binder services by name for PhoneInfoReader: a service's interface descriptor,
 * and raw transactions whose codes are read off the service's Stub class.
 */
public final class ServiceHolder {
    static Context context;

    public ServiceHolder(Context context) {
        ServiceHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static IBinder getService(String service) {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            return (IBinder) serviceManager.getMethod("getService", String.class).invoke(null, service);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The named service's interface descriptor, or null when the service can't be reached.
     */
    static String getInterfaceDescriptor(ServiceHolder holder, String service) {
        IBinder binder = getService(service);
        try {
            return binder != null ? binder.getInterfaceDescriptor() : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Sends the transaction named by a static field of the service's Stub class; null when the
     * service, the code or the transaction fails.
     */
    Boolean transactService(String service, String transactionName, Parcel data, Parcel reply) {
        IBinder binder = getService(service);
        if (binder == null) {
            return null;
        }
        try {
            Class<?> stub = Class.forName(binder.getInterfaceDescriptor() + "$Stub");
            Field field = stub.getDeclaredField(transactionName);
            field.setAccessible(true);
            return binder.transact(field.getInt(null), data, reply, 0) ? Boolean.TRUE : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
