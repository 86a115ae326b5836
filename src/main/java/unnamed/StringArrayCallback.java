/*
 * A Binder callback interface that delivers a string array, and its call may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface StringArrayCallback
    extends IInterface
{

    public abstract void onStringsReceived( String[] strings )
        throws RemoteException;
}
