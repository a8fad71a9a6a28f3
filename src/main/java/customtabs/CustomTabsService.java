/*
 * Client side of the Custom Tabs service binder protocol. asInterface returns the local object
 * when the binder lives in the same process and otherwise wraps it in a proxy. The proxy writes
 * the interface token and arguments into pooled Parcels, sends them with a fixed transaction code,
 * then rethrows any remote exception and reads an int result, nonzero meaning true. When the
 * remote does not handle a call and a default implementation is set, the call is delegated to that
 * implementation instead.
 */
package customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface definition of a Custom Tabs service.
 */
public interface CustomTabsService extends IInterface {

    public abstract class CustomTabsServiceStub extends Binder
            implements CustomTabsService
    {
        /**
         * Cast an IBinder object into a CustomTabsService interface, generating
         * a proxy if needed.
         */
        public static CustomTabsService asInterface(IBinder obj)
        {
            // A null binder gives a null service rather than a proxy.
            if (obj == null) {
                return null;
            }
            // Returns the object attached under this descriptor when the binder is local, so calls
            // skip marshalling entirely.
            IInterface iin = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (iin != null && iin instanceof CustomTabsService) {
                return (CustomTabsService) iin;
            }
            return new CustomTabsServiceProxy(obj);
        }

        public static CustomTabsService getDefaultImpl()
        {
            // Null until sDefaultImpl is assigned, in which case every proxy fallback is skipped.
            return CustomTabsServiceProxy.sDefaultImpl;
        }

        private static class CustomTabsServiceProxy implements CustomTabsService
        {
            public static CustomTabsService sDefaultImpl;
            private IBinder remote;

            CustomTabsServiceProxy(IBinder remote)
            {
                this.remote = remote;
            }
            @Override public IBinder asBinder()
            {
                return remote;
            }
            @Override public boolean warmup(long flags) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first so the receiver's enforceInterface can check it before
                    // reading the flags.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // Falls back to the default implementation when the remote call is not handled
                    if (!remote.transact(2, data, reply, 0) && CustomTabsServiceStub.getDefaultImpl() != null) {
                        return CustomTabsServiceStub.getDefaultImpl().warmup(flags);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Runs on every path, including the fallback return, giving both parcels back
                    // to the pool.
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override public boolean newSession(CustomTabsCallback callback) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Sends the callback's binder so the service can call back through it; a null
                    // callback sends a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!remote.transact(3, data, reply, 0) && CustomTabsServiceStub.getDefaultImpl() != null) {
                        return CustomTabsServiceStub.getDefaultImpl().newSession(callback);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override public boolean newSessionWithExtras(CustomTabsCallback callback, Bundle extras) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Writes 1 and the Bundle, or 0 alone, matching the flag the receiver reads
                    // before unflattening.
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 10 here, 2 for warmup and 3 for newSession; each must match the
                    // service's dispatch.
                    if (!remote.transact(10, data, reply, 0) && CustomTabsServiceStub.getDefaultImpl() != null) {
                        return CustomTabsServiceStub.getDefaultImpl().newSessionWithExtras(callback, extras);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public boolean newSessionWithExtras(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    public boolean newSession(CustomTabsCallback callback) throws RemoteException;

    public boolean warmup(long flags) throws RemoteException;
}
