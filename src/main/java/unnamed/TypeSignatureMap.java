/*
 * Maps Java types to short signature codes and back. The boxed types use one-letter codes. Arrays
 * use "[" followed by a lowercase letter for primitive arrays and an uppercase letter for boxed
 * arrays, so int[] is "[i" and Integer[] is "[I". String maps to "string". INSTANCE is a shared
 * ready-built copy.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TypeSignatureMap {
    public final LinkedHashMap<Type, String> typeToSignature;
    public final LinkedHashMap<String, Type> signatureToType;
    public static final TypeSignatureMap INSTANCE = new TypeSignatureMap();

    /**
     * Registers 25 types: String, the eight boxed classes and sixteen arrays. Primitive classes
     * such as int.class are not keys, so looking them up returns null.
     */
    public TypeSignatureMap() {
        this.typeToSignature = new LinkedHashMap<>();
        this.signatureToType = new LinkedHashMap<>();
        typeToSignature.put(String.class, "string");
        typeToSignature.put(Integer.class, "I");
        typeToSignature.put(Long.class, "J");
        typeToSignature.put(Float.class, "F");
        typeToSignature.put(Double.class, "D");
        typeToSignature.put(Character.class, "C");
        typeToSignature.put(Boolean.class, "Z");
        typeToSignature.put(Byte.class, "B");
        typeToSignature.put(Short.class, "S");
        typeToSignature.put(int[].class, "[i");
        typeToSignature.put(Integer[].class, "[I");
        typeToSignature.put(long[].class, "[j");
        typeToSignature.put(Long[].class, "[J");
        typeToSignature.put(float[].class, "[f");
        typeToSignature.put(Float[].class, "[F");
        typeToSignature.put(double[].class, "[d");
        typeToSignature.put(Double[].class, "[D");
        typeToSignature.put(char[].class, "[c");
        typeToSignature.put(Character[].class, "[C");
        typeToSignature.put(boolean[].class, "[z");
        typeToSignature.put(Boolean[].class, "[Z");
        typeToSignature.put(byte[].class, "[b");
        typeToSignature.put(Byte[].class, "[B");
        typeToSignature.put(short[].class, "[s");
        typeToSignature.put(Short[].class, "[S");
        // The reverse map is filled by walking the forward map. LinkedHashMap keeps insertion
        // order, so both maps iterate in the order listed above. Every code is distinct, so all 25
        // entries survive.
        for (Map.Entry<Type, String> entry : typeToSignature.entrySet()) {
            Type type = entry.getKey();
            String signature = entry.getValue();
            signatureToType.put(signature, type);
        }
    }
}
