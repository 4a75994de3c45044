package sk.dorvaro.currency_converter.api.converter;

import okhttp3.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

public class VietnameseXMLConverter<T> implements Converter<ResponseBody, T> {
    private final Class<T> type;
    private final Serializer serializer;
    private final boolean strict;

    VietnameseXMLConverter(Class<T> type, Serializer serializer, boolean strict) {
        this.type = type;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        // UTF-8 both encodes the trimmed text and decodes it again, so the round trip keeps every
        // character intact.
        Charset utf8 = Charset.forName("UTF-8");
        final String tmp = body.string();
        // Skip anything in front of the first XML tag
        int pos = tmp.indexOf("<");
        // If the body has no '<', pos is -1 and the whole body goes to the parser, which reports
        // it as a parse error.
        InputStreamReader stream = new InputStreamReader(new ByteArrayInputStream( tmp.substring(Math.max(pos, 0)).getBytes(utf8)), utf8);
        try {
            T value = serializer.read(type, stream, strict);
            if (value == null) {
                throw new IllegalStateException("Could not deserialize body as " + type);
            }
            return value;
        } catch (RuntimeException | IOException e) { // Pass through runtime and I/O exceptions as is.
            throw e;
        } catch (Exception e) {
            // The serializer's read declares Exception. Other checked exceptions are wrapped
            // because convert may only throw IOException.
            throw new RuntimeException(e);
        } finally {
            // Runs on success and failure alike once parsing has been attempted.
            body.close();
        }
    }
}
