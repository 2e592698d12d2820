/*
 * Gets an advertising identifier by binding to a vendor device ID service named in the intent,
 * then querying it through an AIDL stub and unbinding. The calling thread blocks while
 * OaidConnection carries the binder from the connection callback through a queue, for up to five
 * seconds; on any failure the result is null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class OaidIdentifier implements IdProvider {
		@Override
	public String getOaid(final Context context) {
		OaidConnection connection = new OaidConnection();
		Intent intent = new Intent();
		intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
		
		String oaid = null;
			// If binding is refused, nothing is queried and null is returned.
			if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				try {
					// Exceptions are swallowed, so a timeout or a failed remote call yields null
					// instead of propagating.
					oaid = DeviceIdService.Stub.asInterface(connection.takeBinder()).getOaid();
				} catch (Exception e) {
					// ignore
				} finally {
					// Unbinding in finally releases the connection even when the query throws.
					context.unbindService(connection);
				}
			}
		return oaid;
	}
	
	public static final  class OaidConnection implements ServiceConnection {
		public boolean consumed = false;
		/**
		 * A blocking queue hands the binder from the callback thread to the waiting caller.
		 */
		public final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>();
		
		public OaidConnection() {
		}
		
		// Waits up to five seconds for the service binder; may only be called once.
		public IBinder takeBinder() throws InterruptedException {
			if (consumed) {
				throw new IllegalStateException();
			}
			consumed = true;
			// poll returns null if no binder arrives in time.
			return binders.poll(5, TimeUnit.SECONDS);
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				// A host that binds with no binder (no such service) leaves takeBinder to time out.
				if (service != null)
					binders.put(service);
			} catch (InterruptedException e) {
				// ignore
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// ignore
		}
	}
	
}
