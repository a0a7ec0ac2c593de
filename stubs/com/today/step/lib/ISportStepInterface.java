// Stand-in for the step library's binder interface (the device step counter's service API).
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface u923 extends IInterface {

    /**
     * Today's step count.
     */
    int ԡ() throws RemoteException;

    abstract class u521 extends Binder implements u923 {
        private static final String DESCRIPTOR = "com.today.step.lib.u923";

        public u521() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service runs in the app's process, so the binder is the interface itself.
         */
        public static u923 ҟ(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (u923) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
