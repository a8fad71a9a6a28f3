/*
 * Server-side binder base that registers itself under its descriptor. onTransact routes incoming
 * calls to handleTransaction, which subclasses override.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A functional part of the remote interface
 */
public class RemoteStub extends Binder implements IInterface {
 protected RemoteStub(String descriptor) {
   attachInterface(this, descriptor);
 }

 protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
   throw null;
 }

 @Override
 public final IBinder asBinder() {
   return this;
 }

 @Override
 public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
     throws RemoteException {
   // Codes above LAST_CALL_TRANSACTION go to Binder first, reaching handleTransaction only if
   // unhandled. Other calls must start with the matching interface token, or enforceInterface
   // throws.
   if (code > IBinder.LAST_CALL_TRANSACTION) {
     if (super.onTransact(code, data, reply, flags)) {
       return true;
     }
   } else {
     data.enforceInterface(getInterfaceDescriptor());
   }
   return handleTransaction(code, data, reply, flags);
 }
}
