package com.dorlavia.srmi.strategy;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import unnamed.TypeSignatureMap;
import unnamed.ik;
import unnamed.jk;
import unnamed.kk;
import unnamed.lb;
import unnamed.m9;
import unnamed.nb;
import unnamed.ob;
import unnamed.pb;
import unnamed.qb;
import unnamed.rb;
import unnamed.vb;

class SrmiTypeAdapterFactory implements jk {

    @Override
    public final <TT> ik<TT> a(final m9 gson, final kk<TT> type) {

        final ik<TT> delegate = gson.c(this, type);
        final ik<pb> objectAdapter = gson.b(new kk<pb>(pb.class));
        final ik<lb> arrayAdapter = gson.b(new kk<lb>(lb.class));

        return new ik<TT>() {

            @Override
            public final void d(vb out, TT value) throws IOException {

                if (value == null) {
                    out.j();
                    return;
                }

                if (value instanceof Double || value instanceof Float) {
                    StringWriter buffer = new StringWriter();
                    vb output = new vb(buffer);
                    output.g = true;
                    delegate.d(output, value);
                    out.p(typeNameOf(value) + "@" + buffer.toString());
                } else {
                    nb node = delegate.c(value);
                    if (node instanceof qb) {

                        String content;
                        if (value instanceof String) {

                            content = (String) value;
                        } else {

                            StringBuilder builder = new StringBuilder();
                            builder.append(typeNameOf(value)).append("@");
                            StringWriter buffer = new StringWriter();
                            try {
                                vb output = new vb(buffer);
                                delegate.d(output, value);
                            } catch (IOException e) {
                                throw new AssertionError(e);
                            }
                            builder.append(buffer.toString());
                            content = builder.toString();
                        }

                        out.p(content);
                    } else {
                        if (node instanceof lb) {
                            lb array = (lb) node;
                            array.b.add(new qb("@" + typeNameOf(value))); //$NON-NLS-1$
                            arrayAdapter.d(out, array);
                        } else {
                            if (node instanceof pb) {
                                pb obj = node.a();
                                String typeName = typeNameOf(value);
                                obj.b.put("@", typeName == null ? ob.b : new qb(typeName, 0));
                                objectAdapter.d(out, obj);
                            }
                        }
                    }
                }

            }

            @Override
            @SuppressWarnings("unchecked")
            public final TT b(rb in) throws IOException {

                nb node = null;
                String typeName = null;

                switch (in.w()) {
                    case NULL:
                        in.s();
                        return null;

                    case BEGIN_OBJECT: {
                        pb obj = objectAdapter.b(in).a();
                        node = obj;
                        typeName = obj.b.remove("@").b();
                        break;
                    }
                    case BEGIN_ARRAY: {
                        lb array = arrayAdapter.b(in);
                        node = array;
                        ArrayList items = array.b;
                        typeName = ((nb) items.remove(items.size() - 1)).b().split("@")[1];
                        break;
                    }
                    case STRING: {

                        String typeToken = null;
                        String raw = in.u();
                        String value;
                        String[] split = raw.split("@");
                        if (split.length > 1) {
                            typeToken = split[0];
                            value = split[1];
                        } else {
                            value = null;
                        }

                        // May be a basic type
                        if (typeToken != null) {
                            TypeSignatureMap singleInstance = TypeSignatureMap.INSTANCE;
                            boolean ok = singleInstance.signatureToType.containsKey(typeToken);
                            if (!ok) {
                                try {
                                    Class.forName(typeToken);
                                    ok = true;
                                } catch (ClassNotFoundException e) {
                                    // Ignore
                                }
                            }
                            if (!ok) {
                                typeToken = "string";
                                value = "\"" + raw + "\"";
                            }
                        } else {
                            typeToken = "string";
                            value = "\"" + raw + "\"";
                        }

                        Type subType = TypeSignatureMap.INSTANCE.signatureToType.get(typeToken);
                        if (subType == null) {
                            try {
                                subType = Class.forName(typeToken);
                            } catch (ClassNotFoundException e) {
                                throw new IOException(e);
                            }
                        }
                        kk subTypeToken = new kk(subType);
                        ik adapter = gson.c(SrmiTypeAdapterFactory.this, subTypeToken);
                        Class rawType = subTypeToken.a;
                        rb reader = new rb(new StringReader(value));
                        if (rawType.equals(Double.class) || rawType.equals(Float.class)) {
                            reader.c = true;
                        }
                        return (TT) adapter.b(reader);
                    }
                    default:
                        return null;
                }

                return (TT) adapterFor(typeName).a(node);
            }

            public final ik adapterFor(String typeName) throws IOException {

                Type subType = TypeSignatureMap.INSTANCE.signatureToType.get(typeName);
                if (subType == null) {
                    try {
                        subType = Class.forName(typeName);
                    } catch (ClassNotFoundException e) {
                        throw new IOException(e);
                    }
                }
                kk<?> typeToken = new kk(subType);
                return gson.c(SrmiTypeAdapterFactory.this, typeToken);
            }

            public static String typeNameOf(final Object obj) {

                if (obj == null) {
                    return "null";
                }

                // Found raw type
                TypeSignatureMap singleInstance = TypeSignatureMap.INSTANCE;
                Class<? extends Object> objClass = obj.getClass();
                for (Map.Entry<Type, String> entry : singleInstance.typeToSignature.entrySet()) {
                    Type key = entry.getKey();
                    Class<?> class1 = (Class<?>) key;
                    boolean v = class1.isAssignableFrom(objClass);
                    if (v) {
                        return entry.getValue();
                    }
                }

                return objClass.getName();
            }
        };
    }

    public SrmiTypeAdapterFactory() {
    }
}
