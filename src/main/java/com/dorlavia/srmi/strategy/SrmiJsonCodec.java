/*
 * Encodes call objects as UTF-8 JSON and decodes replies from a stream. Writing uses gson, which
 * serialises nulls. Reading uses plainGson, built from the same createBuilder settings but without
 * Gson's generic Object adapter, so a read for Object.class reaches SrmiTypeAdapterFactory, which
 * picks the concrete type from the type names in the JSON.
 */
package com.dorlavia.srmi.strategy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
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
import unnamed.SrmiSpecialTypeAdapter;

public final class SrmiJsonCodec implements SrmiCodec {

    public static final Logger LOGGER = Logger.getLogger(SrmiJsonCodec.class.getName());

    public final Gson gson;
    public final Gson plainGson;

    public SrmiJsonCodec() {

        GsonBuilder builder = createBuilder();
        builder.serializeNulls();
        gson = builder.create();

        plainGson = createBuilder().create();

        // If the reflective removal fails, the error is logged at SEVERE and plainGson keeps its
        // full factory list.
        try {
            removeObjectAdapter(plainGson);
        } catch (Exception ex) {
            Logger.getLogger(SrmiJsonCodec.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static GsonBuilder createBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Maps with non-string keys are written as arrays of key/value pairs. NaN and the
        // infinities are let through instead of failing.
        builder.enableComplexMapKeySerialization();
        builder.serializeSpecialFloatingPointValues();

        // Date, Class and every Throwable subtype each get an SrmiSpecialTypeAdapter, told apart
        // by the int passed in.
        builder.registerTypeAdapter(Date.class, new SrmiSpecialTypeAdapter(2));
        builder.registerTypeAdapter(Class.class, new SrmiSpecialTypeAdapter(1));

        SrmiSpecialTypeAdapter hierarchyAdapter = new SrmiSpecialTypeAdapter(0);
        builder.registerTypeHierarchyAdapter(Throwable.class, hierarchyAdapter);

        builder.registerTypeAdapterFactory(new SrmiTypeAdapterFactory());
        return builder;
    }

    @Override
    public final void write(final Object call, OutputStream output) throws IOException {

        Type typeOfSrc = call.getClass();

        // The JSON is built in memory first so it can be logged whole and sent as bytes in one
        // write. The output stream is closed here, so callers must not write to it afterwards.
        StringWriter writer = new StringWriter();
        try {

            JsonWriter jsonWriter = gson.newJsonWriter(writer);

            gson.toJson(call, typeOfSrc, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        String request = writer.toString();

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("WRITE " + request);
        }

        byte[] bytes = request.getBytes("UTF8");
        output.write(bytes);
        output.close();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T read(InputStream input) {

        Charset utf8 = Charset.forName("UTF8");

        BufferedReader reader = new BufferedReader(new InputStreamReader(input, utf8));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Line breaks are normalised to "\n", with one added after the last line too. The
            // caller's stream is closed even if reading fails, and an error on close is only
            // printed.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException ex) {
            throw new JsonIOException(ex);
        } finally {
            try {
                input.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        String result = sb.toString();

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("READ " + result);
        }

        Class<T> classOfT = (Class<T>) Object.class;
        T read = null;

        JsonReader jsonReader = plainGson.newJsonReader(new StringReader(result));
        boolean oldLenient = jsonReader.isLenient();
        // Lenient mode accepts looser JSON such as unquoted strings; the earlier setting is
        // restored in finally.
        jsonReader.setLenient(true);
        boolean isEmpty = true;
        try {
            // isEmpty changes only once peek finds a token. An empty body therefore ends in
            // EOFException with isEmpty still true and returns null, while an EOF inside a value
            // becomes JsonSyntaxException.
            jsonReader.peek();
            isEmpty = false;
            read = (T) plainGson.getAdapter(TypeToken.get(classOfT)).read(jsonReader);
        } catch (EOFException e) {
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
        } catch (IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        } finally {
            jsonReader.setLenient(oldLenient);
        }
        // After a non-null value, anything other than the end of the document, say "{} x", is an
        // error. A JSON null skips this check.
        if (read != null) {
            try {
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }

        // For Object.class, wrap returns the same class, so the cast accepts any value.
        Class<T> wrapped = Primitives.wrap(classOfT);
        return wrapped.cast(read);
    }

    public static void removeObjectAdapter(Gson gson) throws IllegalAccessException, NoSuchFieldException {
        Field factories = Gson.class.getDeclaredField("factories");
        factories.setAccessible(true);
        List list = (List) factories.get(gson);
        List clone = new ArrayList(list);
        for (Iterator it = clone.iterator(); it.hasNext();) {
            Object factory = it.next();
            // Drops the entry that is identical to the factory ObjectTypeAdapter.getFactory
            // returns for ToNumberPolicy.DOUBLE. The copy is edited and then stored back into the
            // Gson instance as an unmodifiable list.
            if (factory == ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE)) {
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
