/*
 * A closed integer range from first to last, compared by value. Every empty range, where first is
 * greater than last, equals every other empty range, whatever its bounds.
 */
package unnamed;

public final class IntRange extends IntBounds
{

    public IntRange( int i, int j )
    {
        super( i, j );
    }

    private boolean isEmpty()
    {
        return first > last;
    }

    public final boolean equals( Object obj )
    {
        boolean result = true;
        if ( !( obj instanceof IntRange ) )
        {
            return false;
        }
        IntRange other = (IntRange)obj;
        if ( isEmpty() && other.isEmpty() )
        {
            return true;
        }
        if ( first != other.first || last != other.last )
        {
            result = false;
        }
        return result;
    }

    public final int hashCode()
    {
        // All empty ranges share the hash -1 so that they agree with equals. Otherwise 2..5, for
        // example, hashes to 5 + 2*31 = 67.
        if ( isEmpty() )
        {
            return -1;
        } else
        {
            return last + first * 31;
        }
    }

    public final String toString()
    {
        return (new StringBuilder()).append( first ).append( ".." ).append( last ).toString();
    }

    static 
    {
        new IntRange( 1, 0 );
    }
}
