/*
 * Bundles several unrelated conversions into one Function and picks one by the kind fixed at
 * construction: kind 0 converts a key-value message's value via AnyValueConverter, 1 decodes a hex
 * string to bytes, 2 encodes a string, 3 tests a response code, and any other kind returns a new
 * DefaultProvider.
 */
package converter;

import java.util.function.Function;
import java.util.logging.Logger;

import encoding.HexCodec;

import exporter.LoggingSupport;

import http.StatusCodes;

import marshal.MarshalUtil;
import marshal.RandomHolder;

import marshalers.EncodedString;

import okhttp3.Response;

import proto.KeyValueMessage;

import providers.DefaultProvider;

import settings.ComponentConfig;

public final class ConverterFunction
        implements Function {

    public final int kind;

    public ConverterFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object object) {
        // Each case casts its argument to the type it expects, so passing the wrong type for the
        // kind raises ClassCastException.
        switch (kind) {
            case 0:
                return AnyValueConverter.toAnyValue(((KeyValueMessage) object).value);
            case 1:
                String str = (String) object;
                ThreadLocal random = RandomHolder.threadLocal;
                // 16 hex characters decode into 8 bytes
                byte[] data = new byte[8];
                HexCodec.hexToBytes(str, 16, data);
                return data;
            case 2:
                String description = (String) object;
                return new EncodedString(MarshalUtil.encodeString(description));
            case 3:
                Response response = (Response) object;
                // Returns a boxed Boolean, true when the status code is in RETRYABLE_CODES.
                return StatusCodes.RETRYABLE_CODES.contains(response.code());
            default:
                ComponentConfig config = (ComponentConfig) object;
                Logger logger = LoggingSupport.LOGGER;
                return new DefaultProvider();
        }
    }

}
