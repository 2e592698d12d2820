/*
 * Wraps a raw binder in a proxy whose only method sends one synchronous transaction and reads a
 * string back from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client of Samsung's device id service (com.samsung.android.deviceidservice.IDeviceIdService). */
public interface DeviceIdService {

    String getOaid() throws RemoteException;

    class Stub {

        /**
         * A null binder gives null, not a proxy.
         */
        public static DeviceIdService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new DeviceIdService() {
                @Override
                public String getOaid() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The interface token must be written first, because the remote side
                        // checks it before reading anything else.
                        data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        // Rethrows any exception the remote side wrote, before the result is read.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        // Both parcels are recycled even when transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }
    }
}
