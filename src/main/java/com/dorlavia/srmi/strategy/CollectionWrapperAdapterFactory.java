/*
 * A Gson factory that writes any Collection as a CollectionWrapper holding the elements plus the
 * collection object's own field values. It reads that wrapper back into a fresh instance of the
 * requested collection class. Non-collection types get null, so Gson tries the next factory, and
 * the wrapper itself is written and read by the delegate adapter.
 */
package com.dorlavia.srmi.strategy;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedList;

public class CollectionWrapperAdapterFactory<CLASS_TO_WRAP extends Collection> implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public final <TT> TypeAdapter<TT> create(Gson gson, TypeToken<TT> type) {

        Class<? super TT> rawType = type.getRawType();
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // getDelegateAdapter skips this factory, so the wrapper is not routed back through this
        // code.
        final TypeAdapter<CollectionWrapper> delegate = gson.getDelegateAdapter(this, TypeToken.get(CollectionWrapper.class));

        return (TypeAdapter<TT>) new TypeAdapter<CLASS_TO_WRAP>() {
            @Override
            public final CLASS_TO_WRAP read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                try {
                    // The wrapped elements go back into a new instance of the requested class
                    CollectionWrapper wrapper = delegate.read(in);
                    // The requested raw type is created with its no-argument constructor. An
                    // interface such as List, or a class without such a constructor, fails with
                    // InstantiationException, which is reported as IOException. Only the wrapper's
                    // elements are copied in.
                    Class<CLASS_TO_WRAP> referenced = (Class<CLASS_TO_WRAP>) (Class) rawType;

                    CLASS_TO_WRAP collection = referenced.newInstance();
                    collection.addAll(wrapper.collection);
                    return collection;
                } catch (InstantiationException ex) {
                    throw new IOException(ex);
                } catch (IllegalAccessException ex) {
                    throw new IOException(ex);
                } catch (SecurityException ex) {
                    throw new IOException(ex);
                }
            }

            @Override
            public final void write(JsonWriter out, CLASS_TO_WRAP value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                try {
                    @SuppressWarnings("rawtypes")
					CollectionWrapper wrapper = new CollectionWrapper();
                    Collection clone;

                    // Only fields declared by the concrete class are read, not inherited ones.
                    // Transient fields and static final constants are skipped, but a static field
                    // that is not final is still copied.
                    Class clonedClass = value.getClass();
                    Field[] fields = clonedClass.getDeclaredFields();
                    for (Field field : fields) {
                        if (Modifier.isTransient(field.getModifiers())
                                || (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()))) {
                            continue;
                        }

                        field.setAccessible(true);

                        wrapper.attributes.put(field.getName(), field.get(value));
                    }

                    // The elements are copied into a LinkedList, so the wrapper holds them in
                    // iteration order whatever the source type.
                    clone = new LinkedList();
                    clone.addAll(value);

                    wrapper.collection = clone;

                    delegate.write(out, wrapper);
                } catch (IllegalArgumentException ex) {
                    throw new IOException(ex);
                } catch (IllegalAccessException ex) {
                    throw new IOException(ex);
                }
            }
        };
    }

}
