/*
 * A value object for one dependency: the class needed, plus integer codes for how it is needed and
 * how it is injected. equals and hashCode use all three fields and compare the class by identity,
 * so instances work as keys in hash-based collections. toString turns the codes into words.
 */
package unnamed;

public final class Dependency
{
    public final Class<?> dependencyClass;
    public final int type;
    public final int injection;

    public Dependency(int type,int injection,Class<?> cls ){
        this.dependencyClass=cls;
        this.type=type;
        this.injection=injection;
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( obj instanceof Dependency )
        {
            Dependency dependency = (Dependency)obj;
            return dependencyClass == dependency.dependencyClass && type == dependency.type && injection == dependency.injection;
        } else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Combines the fields with XOR and the multiplier 1000003, so any two Dependency objects
        // that are equal also get the same hash.
        return ((dependencyClass.hashCode() ^ 0xf4243) * 1000003 ^ type) * 1000003 ^ injection;
    }

    @Override
    public String toString() {
        // A type of 1 reads as required, 0 as optional, and any other value as set.
        String typeName = type != 1 ? (type != 0 ? "set" : "optional") : "required";
        String inject;
        if(injection!=0){
            if(injection!=1){
                if(injection==2){
                    inject="deferred";
                }else{
                    // Unlike type, an injection code outside 0 to 2 makes toString throw.
                    throw new AssertionError("Unsupported injection: "+injection);
                }
            }else{
                inject="provider";
            }
        }else{
            inject="direct";
        }
        return "Dependency{anInterface=" + dependencyClass + ", type=" + typeName + ", injection=" + inject + "}";
    }
}
