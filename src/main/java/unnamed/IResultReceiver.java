/*
 * Binder interface that delivers a result code and an optional Bundle. Stub checks the descriptor
 * on incoming transactions and passes the decoded values to the outer object of the receiver it is
 * cast to. Proxy2 wraps a remote binder on the calling side.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Generic interface for receiving a callback result from someone.
 */
public interface IResultReceiver extends IInterface {
    /**
     * Binder stub that dispatches incoming results to its receiver.
     */
    abstract class Stub extends Binder implements IResultReceiver {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        @Override public final IBinder asBinder() {
            return this;
        }

        @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only FIRST_CALL_TRANSACTION carries a result. INTERFACE_TRANSACTION answers with the
            // descriptor, and other codes go to Binder's default handling.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            final int resultCode = data.readInt();
            // A nonzero int flag means a Bundle follows in the parcel, and zero yields null.
            final Bundle resultData = data.readInt() != 0
                    ? (Bundle) Bundle.CREATOR.createFromParcel(data)
                    : null;
            // The cast requires each Stub instance to be a LocalResultReceiver.Receiver; anything
            // else throws ClassCastException here.
            final LocalResultReceiver.Receiver receiver = (LocalResultReceiver.Receiver) this;
            receiver.outer.onResult(
                    resultCode,
                    resultData);
            return true;
        }

        public static final class Proxy2 implements IResultReceiver {
            public final IBinder remote;

            @Override public final IBinder asBinder() {
                return Proxy2.this.remote;
            }

            public Proxy2(IBinder remote) {
                super();
                this.remote = remote;
            }
        }

        public Stub() {
            super();
            // Registering under the descriptor lets queryLocalInterface return this object to
            // local callers instead of a proxy.
            this.attachInterface(
                this,
                "android.support.v4.os.IResultReceiver");
        }
    }
}
