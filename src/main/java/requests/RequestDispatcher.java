/*
 * Builds and sends one HTTP POST for a payload, and returns a result object that it also hands to
 * the response and result handlers. The function takes a payload and an int count. Once the
 * session is closed it stops early with NO_ERROR. Otherwise it creates a tracker entry from the
 * count, copies the sender's current headers onto an OkHttp request, and compresses the body when
 * the sender has a compressor.
 */
package requests;

import java.util.Map;
import java.util.function.BiFunction;

import okhttp3.Request;

import compression.Compressor;

import context.ExecutionContext;

import headers.HeaderConsumer;

import http.HttpSender;
import http.SendTask;

import payload.Payload;

import results.ActionResult;

import sending.ResponseHandler;
import sending.ResultHandler;
import sending.Session;

import tracking.Tracker;

public final class RequestDispatcher implements BiFunction {
    public final Session session;

    public RequestDispatcher(Session s) {
        this.session = s;
    }

    @Override
    public final Object apply(Object item, Object count) {
        Payload requestHelper = (Payload) item;
        int intValue = (Integer) count;
        Session s = session;

        // A closed session sends nothing and returns the shared NO_ERROR constant instead of a new
        // result.
        if (s.closed.get()) {
            return ActionResult.NO_ERROR;
        }

        Tracker.Entry entry = new Tracker.Entry(s.stats.factory.create(intValue));
        ActionResult listenableFuture = new ActionResult();

        int length = requestHelper.getLength();
        ResultHandler resultHandler = new ResultHandler(s, listenableFuture, entry);
        ResponseHandler responseHandler = new ResponseHandler(s, listenableFuture, entry);

        HttpSender sender = (HttpSender) s.exporter;
        sender.getClass();
        Request.Builder builder = new Request.Builder().url(sender.url);
        // Headers are fetched on every call, so a changed header map applies to the next request,
        // and a null map adds no headers.
        Map map = (Map) sender.headers.get();
        if (map != null) {
            map.forEach(new HeaderConsumer(builder, 1));
        }
        HttpSender.PayloadBody body = new HttpSender.PayloadBody(requestHelper, sender.format, length, sender.mode);
        Compressor compressor = sender.compressor;
        // With a compressor, the Content-Encoding header names its encoding and the body is
        // wrapped; without one, the plain payload body is posted.
        if (compressor != null) {
            builder.addHeader("Content-Encoding", compressor.getEncoding());
            builder.post(new HttpSender.CompressedBody(compressor, body));
        } else {
            builder.post(body);
        }

        SendTask sendTask = new SendTask(sender, builder, responseHandler, resultHandler);
        ExecutionContext.current().with(Boolean.TRUE).wrap(sendTask).run();
        // Callers get the same result object both handlers were given, so they see whatever those
        // handlers record on it.
        return listenableFuture;
    }
}
