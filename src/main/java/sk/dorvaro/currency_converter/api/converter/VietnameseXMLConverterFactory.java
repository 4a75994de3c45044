/*
 * Makes Retrofit decode every response as a ModelBankOfVietnam document through
 * VietnameseXMLConverter. The requested type and annotations are ignored, so any service this
 * factory is registered on gets that model whatever its declared return type.
 */
package sk.dorvaro.currency_converter.api.converter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sk.dorvaro.currency_converter.api.model.ModelBankOfVietnam;

public class VietnameseXMLConverterFactory extends Converter.Factory {
    private static final MediaType textPlainType = MediaType.parse("text/plain");

    public static VietnameseXMLConverterFactory create() {
        return new VietnameseXMLConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // A new Persister is built on each lookup, and strict is passed as true to the read.
        return new VietnameseXMLConverter<ModelBankOfVietnam>(ModelBankOfVietnam.class, new Persister(), true);
    }
}
