/*
 * Abstract log record that adapts a nullable body value and typed attributes to the older
 * accessors: getBody turns the body into text or an empty body, and buildAttributes copies each
 * attribute entry into a builder.
 */
package app.logging;

import androidx.lifecycle.u_2;

import com.google.auto.value.AutoValue;

import data.attributes.EntryConverterConsumer;
import data.attributes.ReadableAttributes;

import body.Body;
import body.EmptyBody;
import body.StringBody;

import javax.annotation.Nullable;

import logs.LogRecord;

import common.AnyValue;
import common.Attributes;

@AutoValue
public abstract class LogRecordData implements LogRecord {

  @Override
  @Nullable
  public abstract AnyValue<?> getBodyValue();

  @Override
  @Deprecated
  public final Body getBody() {
    AnyValue<?> value = getBodyValue();
    // A missing body maps to the shared empty instance, so getBody itself never returns null.
    if (value == null) {
      return EmptyBody.INSTANCE;
    }

    // Any non-null body, whatever its value type, is flattened to its string form.
    return new StringBody(value.asString());
  }

  @Override
  public abstract Attributes getAttributes();

  @Override
  public final ReadableAttributes buildAttributes() {
    u_2 builder = new u_2(2);
    Attributes attributes = getAttributes();
    // With null attributes nothing is copied before the builder's result is returned.
    if (attributes != null) {
      attributes.forEach(new EntryConverterConsumer(builder));
    }
    return builder.a();
  }

  @Override
  public abstract @Nullable String getEventName();
}
