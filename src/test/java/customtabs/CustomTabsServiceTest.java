/*
 * Checks that warmup reaches a CustomTabsServiceStub subclass in two ways: directly in process,
 * and as a Binder transaction through the proxy that asInterface builds.
 */
package customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceTest {
    static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

    /** The service side: answers warmup in process, and as a Binder receiving transaction 2. */
    static class Service extends CustomTabsService.CustomTabsServiceStub {
        /**
         * Stays -1 until warmup runs, then holds the flags it was given.
         */
        long warmedUp = -1;

        Service(boolean local) {
            // Attaching the interface under DESCRIPTOR lets asInterface hand back the object
            // itself; without it the test expects a separate proxy.
            if (local) attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() { return this; }
        public boolean warmup(long flags) { warmedUp = flags; return true; }
        public boolean newSession(CustomTabsCallback callback) { return false; }
        public boolean newSessionWithExtras(CustomTabsCallback callback, Bundle extras) { return false; }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) return super.onTransact(code, data, reply, flags);
            // Fails the call unless the request starts with the same descriptor token, so
            // DESCRIPTOR must match what the proxy writes.
            data.enforceInterface(DESCRIPTOR);
            boolean result = warmup(data.readLong());
            // The reply follows the AIDL layout: the exception header first, then the boolean as 1
            // or 0.
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
    }

    @Test
    public void warmupReachesTheServiceInProcessAndThroughAProxy() throws Exception {
        Service local = new Service(true);
        assertSame(local, CustomTabsService.CustomTabsServiceStub.asInterface(local));
        assertTrue(CustomTabsService.CustomTabsServiceStub.asInterface(local).warmup(5));
        assertEquals(5, local.warmedUp);

        Service remote = new Service(false);
        CustomTabsService proxy = CustomTabsService.CustomTabsServiceStub.asInterface(remote);
        assertNotSame(remote, proxy);
        // The proxy's binder is the very service object it wraps.
        assertSame(remote, proxy.asBinder());
        assertTrue(proxy.warmup(7));
        assertEquals(7, remote.warmedUp);
    }
}
