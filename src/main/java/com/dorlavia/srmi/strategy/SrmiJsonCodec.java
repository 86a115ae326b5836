package com.dorlavia.srmi.strategy;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.SrmiCodec;
import unnamed.kk;
import unnamed.m9;
import unnamed.mb;
import unnamed.ng;
import unnamed.rb;
import unnamed.s9;
import unnamed.sb;
import unnamed.vb;

public final class SrmiJsonCodec implements SrmiCodec {

    public static final Logger LOGGER = Logger.getLogger(SrmiJsonCodec.class.getName());

    public final m9 gson;
    public final m9 plainGson;

    public SrmiJsonCodec() {

        com.google.gson.a builder = createBuilder();
        builder.i = true;
        gson = builder.a();

        plainGson = createBuilder().a();

        try {
            removeObjectAdapter(plainGson);
        } catch (Exception ex) {
            Logger.getLogger(SrmiJsonCodec.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static com.google.gson.a createBuilder() {
        com.google.gson.a builder = new com.google.gson.a();
        builder.j = true;
        builder.l = true;

        builder.b(new s9(2), Date.class);
        builder.b(new s9(1), Class.class);

        s9 hierarchyAdapter = new s9(0);
        if (((Object) hierarchyAdapter instanceof sb)
                || ((Object) hierarchyAdapter instanceof mb)) {
            builder.f.add(0, TreeTypeAdapter.g(hierarchyAdapter));
        }
        builder.e.add(TypeAdapters.d(hierarchyAdapter));

        builder.e.add(new SrmiTypeAdapterFactory());
        return builder;
    }

    @Override
    public final void write(final Object call, OutputStream output) throws IOException {

        String request = null;

        Type typeOfSrc = call.getClass();

        m9 gson2 = gson;
        StringWriter writer = new StringWriter();
        try {

            if (gson2.g) {
                writer.write(")]}'\n");
            }

            vb jsonWriter = new vb(writer);
            if (gson2.h) {
                jsonWriter.e = "  ";
                jsonWriter.f = ": ";
            }
            jsonWriter.j = gson2.e;

            gson2.d(call, typeOfSrc, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        String result = writer.toString();

        request = result;

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("WRITE " + request);
        }

        if (request != null) {

            byte[] bytes = request.getBytes("UTF8");
            output.write(bytes);
            output.close();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T read(InputStream input) {

        String result = null;

        Charset utf8 = Charset.forName("UTF8");

        BufferedReader reader = new BufferedReader(new InputStreamReader(input, utf8));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        result = sb.toString();

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("READ " + result);
        }

        Class<T> classOfT = (Class<T>) Object.class;
        m9 gson2 = plainGson;
        T read = null;

        if (result != null) {

            StringReader reader1 = new StringReader(result);
            rb jsonReader = new rb(reader1);
            boolean oldLenient = gson2.i;
            jsonReader.c = true;
            boolean isEmpty = true;
            try {
                jsonReader.w();
                isEmpty = false;
                read = (T) gson2.b(new kk(classOfT)).b(jsonReader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } finally {
                jsonReader.c = oldLenient;
            }
            if (read != null) {
                try {
                    if (jsonReader.w() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }

        Class<T> wrapped = (Class<T>) ng.a.get(classOfT);
        if (wrapped == null) {
            wrapped = classOfT;
        }
        return wrapped.cast(read);
    }

    public static void removeObjectAdapter(m9 gson) throws IllegalAccessException, NoSuchFieldException {
        Field factories;
        factories = m9.class.getDeclaredField("c");
        factories.setAccessible(true);
        List list = (List) factories.get(gson);
        List clone = new ArrayList(list);
        for (Iterator it = clone.iterator(); it.hasNext();) {
            Object factory = it.next();
            if (factory == ObjectTypeAdapter.b) {
                it.remove();
            }
        }
        factories.set(gson, Collections.unmodifiableList(clone));
    }

    @Override
    public final String toString() {
        return SrmiJsonCodec.class.getSimpleName();
    }
}
