/*
 * Gives Retrofit converters that pass String values through unchanged: a String parameter becomes
 * a text/plain request body, and a String return type gets the raw response text. Both methods
 * answer only when the type is exactly String. For any other type they return null, which tells
 * Retrofit to try the next registered factory.
 */
package sk.dorvaro.currency_converter.api.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
    /**
     * Parsed once and shared by every request converter this factory creates.
     */
    private static final MediaType textPlainType = MediaType.parse("text/plain");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Exact class match, so a parameter declared as Object or CharSequence falls through to
        // other factories.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(textPlainType, value);
                }
            };
        } else {
            return null;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody body) throws IOException {
                    // Reads the entire response body into one String in memory.
                    return body.string();
                }
            };
        } else {
            return null;
        }
    }
}
