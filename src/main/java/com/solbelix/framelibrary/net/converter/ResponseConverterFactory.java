/*
 * Builds Retrofit converters around one default Gson. Response bodies are parsed straight into the
 * declared return type, envelope included, so checking the code is left to callers. Request bodies
 * are written as UTF-8 JSON. The factory never returns null, and Retrofit uses the first factory
 * that answers, so factories added after this one are not consulted.
 */
package com.solbelix.framelibrary.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson both ways: response bodies into the declared envelope type, @Body values as JSON.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The only way to get an instance; it uses Gson's default settings.
     */
    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per declared type, when Retrofit builds the converter, and
        // is then reused for every call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                return adapter.fromJson(body.charStream());
            } finally {
                // Closed in finally, so the body is released even when parsing throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return value -> {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
            adapter.toJson(writer, value);
            // Closing flushes the encoder's pending bytes into the buffer; reading the buffer
            // before this could miss the tail of the JSON.
            writer.close();
            return RequestBody.create(JSON, buffer.readByteString());
        };
    }
}
