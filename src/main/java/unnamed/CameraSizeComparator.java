/*
 * Orders camera sizes by width alone, smallest first, so sizes of equal width compare as equal
 * whatever their heights.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeComparator
    implements Comparator<Camera.Size>
{

    public final int compare( Camera.Size firstSize, Camera.Size secondSize )
    {
        if ( firstSize.width < secondSize.width )
        {
            return -1;
        }
        return firstSize.width != secondSize.width ? 1 : 0;
    }
}
