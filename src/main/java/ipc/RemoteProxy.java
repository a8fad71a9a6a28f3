/*
 * Client-side base for binder proxies. A subclass gets a parcel already holding the interface
 * token from newRequestParcel, writes its arguments, then sends it with transactOneWay or
 * transactAndReadReply. Both recycle the parcel, so it must not be touched afterwards.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy for calls to a remote binder interface
 */
public class RemoteProxy implements IInterface {
 private final IBinder binder;
 private final String descriptor;

 /**
  * One-way call with no reply parcel. The arguments are recycled even if transact throws, and any
  * throwable, including RemoteException, is rethrown unchecked.
  */
 protected final void transactOneWay(int code, Parcel args) {
   try {
     try {
       binder.transact(code, args, null, IBinder.FLAG_ONEWAY);
     } finally {
       args.recycle();
     }
   } catch (Throwable thrown) {
     throw sneakyThrow(thrown);
   }
 }

 protected final Parcel newRequestParcel() {
   Parcel result = Parcel.obtain();
   result.writeInterfaceToken(descriptor);
   return result;
 }

 protected final void transactAndReadReply(int code, Parcel parameters) throws RemoteException {
   Parcel reply = Parcel.obtain();
   try {
     binder.transact(code, parameters, reply, 0);
     // Rethrows an exception the remote side wrote into the reply; the reply is recycled without
     // further reads.
     reply.readException();
   } finally {
     parameters.recycle();
     reply.recycle();
   }
 }

 protected RemoteProxy(IBinder binder, String descriptor) {
   this.binder = binder;
   this.descriptor = descriptor;
 }

 @Override
 public final IBinder asBinder() {
   return binder;
 }

 // Rethrows any throwable, checked or not, without declaring it
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
   throw (T) thrown;
 }
}
