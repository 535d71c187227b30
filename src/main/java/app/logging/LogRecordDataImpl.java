/*
 * Immutable record holding all eleven log fields behind the LogRecordData getters. The constructor
 * stores each argument as given with no checks. equals compares these fields against any
 * LogRecordData through its getters, and hashCode mixes the same fields in the same order, so
 * records that compare equal also hash alike.
 */
package app.logging;

import instrumentation.InstrumentationScopeInfo;

import javax.annotation.Nullable;

import common.AnyValue;
import common.Attributes;

import levels.Severity;

import trace.SpanContext;

import resources.Resource;

public final class LogRecordDataImpl extends LogRecordData {

  public final Resource resource;
  public final InstrumentationScopeInfo instrumentationScopeInfo;
  public final long timestampEpochNanos;
  public final long observedTimestampEpochNanos;
  public final SpanContext spanContext;
  public final Severity severity;

  @Nullable public final String severityText;

  public final Attributes attributes;
  /**
   * Supplied separately from attributes and never checked against the number of entries it holds.
   */
  public final int totalAttributeCount;
  @Nullable public final AnyValue<?> bodyValue;
  @Nullable public final String eventName;

  /**
   * totalAttributeCount comes before attributes in the argument list. resource,
   * instrumentationScopeInfo, spanContext, severity and attributes must be non-null, because
   * equals and hashCode dereference them directly.
   */
  public LogRecordDataImpl(
      Resource resource,
      InstrumentationScopeInfo instrumentationScopeInfo,
      long timestampEpochNanos,
      long observedTimestampEpochNanos,
      SpanContext spanContext,
      Severity severity,
      String severityText,
      int totalAttributeCount,
      Attributes attributes,
      AnyValue bodyValue,
      String eventName) {
	  this.resource = resource;
	  this.instrumentationScopeInfo = instrumentationScopeInfo;
	  this.timestampEpochNanos = timestampEpochNanos;
	  this.observedTimestampEpochNanos = observedTimestampEpochNanos;
	  this.spanContext = spanContext;
	  this.severity = severity;
	  this.severityText = severityText;
	  this.totalAttributeCount = totalAttributeCount;
	  this.attributes = attributes;
	  this.bodyValue = bodyValue;
	  this.eventName = eventName;
  }

  @Override
  public final Resource getResource() {
    return resource;
  }

  @Override
  public final InstrumentationScopeInfo getInstrumentationScopeInfo() {
    return instrumentationScopeInfo;
  }

  @Override
  public final long getTimestampEpochNanos() {
    return timestampEpochNanos;
  }

  @Override
  public final long getObservedTimestampEpochNanos() {
    return observedTimestampEpochNanos;
  }

  @Override
  public final Severity getSeverity() {
    return severity;
  }

  @Override
  @Nullable
  public final String getSeverityText() {
    return severityText;
  }

  @Override
  @Nullable
  public final AnyValue<?> getBodyValue() {
    return bodyValue;
  }

  @Override
  public final int getTotalAttributeCount() {
    return totalAttributeCount;
  }

  @Override
  public final Attributes getAttributes() {
    return attributes;
  }

  @Override
  @Nullable
  public final String getEventName() {
    return eventName;
  }

  @Override
  public final SpanContext getSpanContext() {
    return spanContext;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any LogRecordData is accepted, not only this class, and the other side is read through its
    // getters, so another implementation holding the same values compares equal.
    if (o instanceof LogRecordData) {
      LogRecordData that = (LogRecordData) o;
      // The nullable fields severityText, bodyValue and eventName count two nulls as equal; every
      // other object field is compared with equals on this side.
      return this.resource.equals(that.getResource())
          && this.instrumentationScopeInfo.equals(that.getInstrumentationScopeInfo())
          && (this.timestampEpochNanos == that.getTimestampEpochNanos())
          && (this.observedTimestampEpochNanos == that.getObservedTimestampEpochNanos())
          && this.spanContext.equals(that.getSpanContext())
          && this.severity.equals(that.getSeverity())
          && (this.severityText == null ? that.getSeverityText() == null : this.severityText.equals(that.getSeverityText()))
          && this.totalAttributeCount == that.getTotalAttributeCount()
          && this.attributes.equals(that.getAttributes())
          && (this.bodyValue == null ? that.getBodyValue() == null : this.bodyValue.equals(that.getBodyValue()))
          && (this.eventName == null ? that.getEventName() == null : this.eventName.equals(that.getEventName()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // For each field, h is multiplied by 1000003 and then the field's hash is XORed in, so field
    // order changes the result. After the first field, a resource hashing to 3 gives 1000003 ^ 3 =
    // 1000000.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.resource.hashCode();
    h$ *= 1000003;
    h$ ^= this.instrumentationScopeInfo.hashCode();
    h$ *= 1000003;
    // The long is folded to an int by XORing its high 32 bits into the low ones. For example, 2^32
    // + 5 folds to 1 ^ 5 = 4.
    h$ ^= (int) ((this.timestampEpochNanos >>> 32) ^ this.timestampEpochNanos);
    h$ *= 1000003;
    h$ ^= (int) ((this.observedTimestampEpochNanos >>> 32) ^ this.observedTimestampEpochNanos);
    h$ *= 1000003;
    h$ ^= this.spanContext.hashCode();
    h$ *= 1000003;
    h$ ^= this.severity.hashCode();
    h$ *= 1000003;
    // A null nullable field adds 0 to the mix.
    h$ ^= (this.severityText == null) ? 0 : this.severityText.hashCode();
    h$ *= 1000003;
    h$ ^= this.totalAttributeCount;
    h$ *= 1000003;
    h$ ^= this.attributes.hashCode();
    h$ *= 1000003;
    h$ ^= (this.bodyValue == null) ? 0 : this.bodyValue.hashCode();
    h$ *= 1000003;
    h$ ^= (this.eventName == null) ? 0 : this.eventName.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    // Fields print in declaration order, and null fields show as the text null.
    return "LogRecordDataImpl{"
        + "resource=" + resource + ", "
        + "instrumentationScopeInfo=" + instrumentationScopeInfo + ", "
        + "timestampEpochNanos=" + timestampEpochNanos + ", "
        + "observedTimestampEpochNanos=" + observedTimestampEpochNanos + ", "
        + "spanContext=" + spanContext + ", "
        + "severity=" + severity + ", "
        + "severityText=" + severityText + ", "
        + "totalAttributeCount=" + totalAttributeCount + ", "
        + "attributes=" + attributes + ", "
        + "bodyValue=" + bodyValue + ", "
        + "eventName=" + eventName
        + "}";
  }
}
