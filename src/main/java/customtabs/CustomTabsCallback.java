/*
 * Receives Custom Tabs callback events over Binder. The nested stub registers itself under the
 * "android.support.customtabs.ICustomTabsCallback" descriptor. onTransact matches each incoming
 * transaction code, checks the caller's interface token, reads the arguments in the fixed order
 * the sender wrote them, calls the matching abstract method and writes a no-exception marker to
 * the reply. Optional Bundle and Uri arguments travel behind an int flag that is nonzero when the
 * object follows.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/** This interface pings back Custom Tabs state, which are monitored
 * by the client application.
 */
public interface CustomTabsCallback extends IInterface {
    /**
     * An instance is both the binder object and the callback implementation, so a subclass need
     * only implement the six interface methods.
     */
    public abstract class CustomTabsCallbackStub extends Binder
            implements CustomTabsCallback {

        public CustomTabsCallbackStub() {
            // Registering under the descriptor lets queryLocalInterface in the same process return
            // this object directly instead of a proxy.
            this.attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }
        public android.os.IBinder asBinder() {
            return this;
        }
        /**
         * Returns true for every code it recognises; any other code goes to Binder's default
         * handling.
         */
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                // Standard descriptor query, answered with the descriptor string and no token
                // check.
                case IBinder.INTERFACE_TRANSACTION:
                {
                    reply.writeString("android.support.customtabs.ICustomTabsCallback");
                    return true;
                }
                case TRANSACTION_extraCallback:
                {
                    // Throws a SecurityException before any argument is read when the caller's
                    // interface token differs from this descriptor.
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String callbackName;
                    callbackName = data.readString();
                    android.os.Bundle args;
                    // A flag of 0 yields null args; any other value means the Bundle follows and
                    // is read from the next bytes.
                    if ((0 != data.readInt())) {
                        args = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        args = null;
                    }
                    this.extraCallback(callbackName, args);
                    // Written only after the callback returns, so the caller's readException sees
                    // success; an exception from the callback leaves before this line.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNavigationEvent:
                {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    int navigationEvent;
                    navigationEvent = data.readInt();
                    android.os.Bundle extras;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        extras = null;
                    }
                    this.onNavigationEvent(navigationEvent, extras);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_extraCallbackWithResult:
                {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String callbackName;
                    callbackName = data.readString();
                    android.os.Bundle args;
                    if ((0 != data.readInt())) {
                        args = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        args = null;
                    }
                    android.os.Bundle _result = this.extraCallbackWithResult(callbackName, args);
                    reply.writeNoException();
                    // The result is encoded like the inputs: 1 followed by the Bundle, or 0 alone
                    // for null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value while
                        // it is flattened.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onMessageChannelReady:
                {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    android.os.Bundle extras;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        extras = null;
                    }
                    this.onMessageChannelReady(extras);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPostMessage:
                {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    String message;
                    message = data.readString();
                    android.os.Bundle extras;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        extras = null;
                    }
                    this.onPostMessage(message, extras);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRelationshipValidationResult:
                {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    int relation;
                    relation = data.readInt();
                    // Read order is relation, flagged Uri, boolean as int, flagged Bundle; the
                    // sender must write in exactly this order or every later value is misread.
                    android.net.Uri requestedOrigin;
                    if ((0 != data.readInt())) {
                        requestedOrigin = android.net.Uri.CREATOR.createFromParcel(data);
                    }
                    else {
                        requestedOrigin = null;
                    }
                    boolean result;
                    // Booleans travel as ints; any nonzero value is true.
                    result = (0 != data.readInt());
                    android.os.Bundle extras;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        extras = null;
                    }
                    this.onRelationshipValidationResult(relation, requestedOrigin, result, extras);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must equal the numbers the caller
         * passes to transact; no case uses offset 0.
         */
        static final int TRANSACTION_onNavigationEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_extraCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onMessageChannelReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onPostMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onRelationshipValidationResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_extraCallbackWithResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    /**
     * Called from onTransact; requestedOrigin and extras are null when the sender flagged them
     * absent.
     */
    public void onRelationshipValidationResult(int relation,
                                               Uri requestedOrigin, boolean status, Bundle extras);

    public void onNavigationEvent(int navigationEvent, Bundle extras);

    public void extraCallback(java.lang.String callbackName, Bundle args);

    /**
     * The only callback whose return value is sent back; a null return is encoded as a 0 flag.
     */
    public Bundle extraCallbackWithResult(java.lang.String callbackName, Bundle args);

    public void onMessageChannelReady(Bundle extras);

    public void onPostMessage(String message, Bundle extras);
}
