/*
 * Checks the RemoteStub and RemoteProxy base classes through an echo service. A two-way call
 * reaches handleTransaction under its code and brings a remote exception back to the caller. A
 * one-way call arrives under the same code.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteCallTest {
    static final String DESCRIPTOR = "test.Echo";
    /**
     * FIRST_CALL_TRANSACTION is 1, so ECHO is 4.
     */
    static final int ECHO = IBinder.FIRST_CALL_TRANSACTION + 3;

    static class EchoStub extends RemoteStub {
        int lastCode = -1;
        String lastArg;
        EchoStub() { super(DESCRIPTOR); }

        @Override
        protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            lastCode = code;
            lastArg = data.readString();
            // A null reply marks a one-way call: the argument is still recorded, but nothing is
            // written back.
            if (reply == null) return true;
            if ("fail".equals(lastArg)) {
                // The exception goes into the reply, and the test expects the proxy to rethrow it
                // as the same IllegalStateException with its message.
                reply.writeException(new IllegalStateException("refused"));
            } else {
                reply.writeNoException();
            }
            return true;
        }
    }

    static class EchoProxy extends RemoteProxy {
        EchoProxy(IBinder binder) { super(binder, DESCRIPTOR); }

        void call(String arg) throws RemoteException {
            Parcel p = newRequestParcel();
            p.writeString(arg);
            transactAndReadReply(ECHO, p);
        }

        void send(String arg) {
            Parcel p = newRequestParcel();
            p.writeString(arg);
            transactOneWay(ECHO, p);
        }
    }

    @Test
    public void twoWayCallReachesHandlerAndCarriesRemoteException() throws Exception {
        EchoStub stub = new EchoStub();
        EchoProxy proxy = new EchoProxy(stub.asBinder());
        proxy.call("hello");
        assertEquals(ECHO, stub.lastCode);
        assertEquals("hello", stub.lastArg);
        try {
            proxy.call("fail");
            fail("remote exception expected");
        } catch (IllegalStateException e) {
            assertEquals("refused", e.getMessage());
        }
    }

    @Test
    public void oneWayCallArrivesUnderItsCode() {
        EchoStub stub = new EchoStub();
        // Here the stub itself is passed as the binder, where the first test used asBinder().
        new EchoProxy(stub).send("ping");
        assertEquals(ECHO, stub.lastCode);
        assertEquals("ping", stub.lastArg);
    }
}
