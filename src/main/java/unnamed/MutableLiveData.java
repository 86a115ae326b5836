/*
 * Makes setValue public: it checks for the main thread, bumps the version, stores the value and
 * dispatches it to observers.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T> {

    /** {@inheritDoc} */
    @Override
    public void setValue(T value) {
        LiveData.assertMainThread("setValue");
        mVersion++;
        mData = value;
        dispatchingValue(null);
    }
}
