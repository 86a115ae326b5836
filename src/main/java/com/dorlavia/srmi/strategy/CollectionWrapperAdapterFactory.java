package com.dorlavia.srmi.strategy;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.LinkedList;

import unnamed.ik;
import unnamed.jk;
import unnamed.kk;
import unnamed.m9;
import unnamed.rb;
import unnamed.vb;

public class CollectionWrapperAdapterFactory<CLASS_TO_WRAP extends Collection> implements jk {

    @Override
    @SuppressWarnings("unchecked")
    public final <TT> ik<TT> a(m9 gson, kk<TT> type) {

        Class<? super TT> rawType = type.a;
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        final ik<CollectionWrapper> delegate = gson.c(this, new kk<CollectionWrapper>(CollectionWrapper.class));

        return (ik<TT>) new ik<CLASS_TO_WRAP>() {
            @Override
            public final CLASS_TO_WRAP b(rb in) throws IOException {
                if (in.w() == JsonToken.NULL) {
                    in.s();
                    return null;
                }
                try {
                    // The wrapped elements go back into a new instance of the requested class
                    CollectionWrapper wrapper = delegate.b(in);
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
            public final void d(vb out, CLASS_TO_WRAP value) throws IOException {
                if (value == null) {
                    out.j();
                    return;
                }
                try {
                    @SuppressWarnings("rawtypes")
					CollectionWrapper wrapper = new CollectionWrapper();
                    Collection clone;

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

                    clone = new LinkedList();
                    clone.addAll(value);

                    wrapper.collection = clone;

                    delegate.d(out, wrapper);
                } catch (IllegalArgumentException ex) {
                    throw new IOException(ex);
                } catch (IllegalAccessException ex) {
                    throw new IOException(ex);
                }
            }
        };
    }

}
