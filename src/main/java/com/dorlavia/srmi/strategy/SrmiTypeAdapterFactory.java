/*
 * A Gson factory that wraps each type's normal adapter so every written value carries its type
 * name and every read value is rebuilt as that type, even when the declared type is Object.
 * Strings stay plain, other primitives become "name@json" strings, arrays get a trailing "@name"
 * element, and objects get an "@" member. On reading, names resolve through TypeSignatureMap first
 * and carriedType second.
 */
package com.dorlavia.srmi.strategy;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import unnamed.TypeSignatureMap;

class SrmiTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public final <TT> TypeAdapter<TT> create(final Gson gson, final TypeToken<TT> type) {

        // The delegate is the adapter Gson would use without this factory, so the actual encoding
        // is left to it. The JsonObject and JsonArray adapters move the tagged tree to and from
        // the stream.
        final TypeAdapter<TT> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonObject> objectAdapter = gson.getAdapter(JsonObject.class);
        final TypeAdapter<JsonArray> arrayAdapter = gson.getAdapter(JsonArray.class);

        return new TypeAdapter<TT>() {

            @Override
            public final void write(JsonWriter out, TT value) throws IOException {

                if (value == null) {
                    out.nullValue();
                    return;
                }

                // Doubles and floats go through a lenient private writer so NaN and the infinities
                // can be written. For example, 1.5 becomes the string typeNameOf(1.5) + "@1.5".
                if (value instanceof Double || value instanceof Float) {
                    StringWriter buffer = new StringWriter();
                    JsonWriter output = new JsonWriter(buffer);
                    output.setLenient(true);
                    delegate.write(output, value);
                    out.value(typeNameOf(value) + "@" + buffer.toString());
                } else {
                    JsonElement node = delegate.toJsonTree(value);
                    if (node instanceof JsonPrimitive) {

                        String content;
                        // Strings are written untagged. Any other primitive, such as the int 5 or
                        // true, becomes "<name>@5" or "<name>@true".
                        if (value instanceof String) {

                            content = (String) value;
                        } else {

                            StringBuilder builder = new StringBuilder();
                            builder.append(typeNameOf(value)).append("@");
                            StringWriter buffer = new StringWriter();
                            try {
                                JsonWriter output = new JsonWriter(buffer);
                                delegate.write(output, value);
                            } catch (IOException e) {
                                throw new AssertionError(e);
                            }
                            builder.append(buffer.toString());
                            content = builder.toString();
                        }

                        out.value(content);
                    } else {
                        if (node instanceof JsonArray) {
                            JsonArray array = (JsonArray) node;
                            // The type name becomes the last array element, prefixed by "@", so
                            // [1,2] is written as [1,2,"@<name>"].
                            array.add(new JsonPrimitive("@" + typeNameOf(value))); //$NON-NLS-1$
                            arrayAdapter.write(out, array);
                        } else {
                            if (node instanceof JsonObject) {
                                JsonObject obj = node.getAsJsonObject();
                                String typeName = typeNameOf(value);
                                // The type name goes into a member named "@", which read removes
                                // before handing the object to the type's adapter.
                                obj.add("@", typeName == null ? JsonNull.INSTANCE : new JsonPrimitive(typeName));
                                objectAdapter.write(out, obj);
                            }
                        }
                    }
                }

            }

            @Override
            @SuppressWarnings("unchecked")
            public final TT read(JsonReader in) throws IOException {

                JsonElement node = null;
                String typeName = null;

                // The next token decides the form: objects and arrays carry their tag inside, and
                // strings carry it before the first "@". Any other token gives null.
                switch (in.peek()) {
                    case NULL:
                        in.nextNull();
                        return null;

                    case BEGIN_OBJECT: {
                        JsonObject obj = objectAdapter.read(in);
                        node = obj;
                        typeName = obj.remove("@").getAsString();
                        break;
                    }
                    case BEGIN_ARRAY: {
                        JsonArray array = arrayAdapter.read(in);
                        node = array;
                        // Takes the last element and keeps what follows the "@", so
                        // "@java.lang.Integer" splits into "" and the name.
                        typeName = array.remove(array.size() - 1).getAsString().split("@")[1];
                        break;
                    }
                    case STRING: {

                        String typeToken = null;
                        String raw = in.nextString();
                        String value;
                        // "java.lang.Integer@5" splits into token "java.lang.Integer" and value
                        // "5". A string with no "@" has one part and is treated as a plain string.
                        String[] split = raw.split("@");
                        if (split.length > 1) {
                            typeToken = split[0];
                            value = split[1];
                        } else {
                            value = null;
                        }

                        // May be a basic type
                        if (typeToken != null) {
                            // A token counts as a type only if TypeSignatureMap knows it or
                            // carriedType accepts it; otherwise the whole raw string is the value.
                            // "a@b" has token "a", which is neither, so it reads back as the
                            // String "a@b".
                            boolean ok = TypeSignatureMap.INSTANCE.signatureToType.containsKey(typeToken);
                            if (!ok) {
                                try {
                                    carriedType(typeToken);
                                    ok = true;
                                } catch (ClassNotFoundException e) {
                                    // Ignore
                                }
                            }
                            if (!ok) {
                                typeToken = "string";
                                // The raw text is re-quoted as a JSON string literal so the String
                                // adapter can parse it from its own reader.
                                value = new JsonPrimitive(raw).toString();
                            }
                        } else {
                            typeToken = "string";
                            value = new JsonPrimitive(raw).toString();
                        }

                        Type subType = TypeSignatureMap.INSTANCE.signatureToType.get(typeToken);
                        if (subType == null) {
                            try {
                                subType = carriedType(typeToken);
                            } catch (ClassNotFoundException e) {
                                throw new IOException(e);
                            }
                        }
                        TypeToken subTypeToken = TypeToken.get(subType);
                        // The delegate skips this factory, so the value text is parsed by the
                        // type's plain adapter and not unwrapped again. Lenient reading below
                        // matches the lenient writing, so NaN parses.
                        TypeAdapter adapter = gson.getDelegateAdapter(SrmiTypeAdapterFactory.this, subTypeToken);
                        Class rawType = subTypeToken.getRawType();
                        JsonReader reader = new JsonReader(new StringReader(value));
                        if (rawType.equals(Double.class) || rawType.equals(Float.class)) {
                            reader.setLenient(true);
                        }
                        return (TT) adapter.read(reader);
                    }
                    default:
                        return null;
                }

                // Objects and arrays are rebuilt from the parsed tree by the adapter for the type
                // named in their tag.
                return (TT) adapterFor(typeName).fromJsonTree(node);
            }

            public final TypeAdapter adapterFor(String typeName) throws IOException {

                // The lookup order matches the string case: the signature table first, then
                // carriedType. A name that neither knows becomes an IOException.
                Type subType = TypeSignatureMap.INSTANCE.signatureToType.get(typeName);
                if (subType == null) {
                    try {
                        subType = carriedType(typeName);
                    } catch (ClassNotFoundException e) {
                        throw new IOException(e);
                    }
                }
                TypeToken<?> typeToken = TypeToken.get(subType);
                return gson.getDelegateAdapter(SrmiTypeAdapterFactory.this, typeToken);
            }

            // Returns the signature of the first TypeSignatureMap entry whose class is the
            // object's class or a supertype of it, so the map's iteration order decides between
            // overlapping entries. With no match it falls back to the class name.
            public static String typeNameOf(final Object obj) {

                if (obj == null) {
                    return "null";
                }

                // Found raw type
                Class<?> objClass = obj.getClass();
                for (Map.Entry<Type, String> entry : TypeSignatureMap.INSTANCE.typeToSignature.entrySet()) {
                    if (((Class<?>) entry.getKey()).isAssignableFrom(objClass)) {
                        return entry.getValue();
                    }
                }

                return objClass.getName();
            }
        };
    }

    public SrmiTypeAdapterFactory() {
    }

    /**
     * Loads, without initialising it, a type that the peer names, if it is one SRMI carries:
     * errors, and the serializable classes of this app, java.lang and java.util, or arrays of them.
     */
    public static Class<?> carriedType(String name) throws ClassNotFoundException {
        // With initialize false, the class's static initialisers do not run, even when the class
        // is then rejected.
        Class<?> type = Class.forName(name, false, SrmiTypeAdapterFactory.class.getClassLoader());
        Class<?> element = type;
        // Arrays are judged by their innermost element type, so "[Ljava.lang.String;" is judged as
        // String.
        while (element.isArray()) {
            element = element.getComponentType();
        }
        String elementName = element.getName();
        // && binds tighter than ||, so primitives, Object and any Throwable pass on their own.
        // Every other class must be Serializable and sit under one of the three package prefixes,
        // so java.io.File is Serializable but rejected.
        if (element.isPrimitive() || element == Object.class || Throwable.class.isAssignableFrom(element)
                || Serializable.class.isAssignableFrom(element) && (elementName.startsWith("com.dorlavia.")
                        || elementName.startsWith("java.lang.") || elementName.startsWith("java.util."))) {
            return type;
        }
        throw new ClassNotFoundException(name + " is not a type that SRMI carries");
    }
}
