/*
 * Contract for storing RYW data under a batch name and key, resolving conditions by id, and
 * getting a condition's data as an Awaitable. Each method takes a Continuation for its result and
 * returns Object.
 */
package consistency;

import app.misc.Awaitable;

import core.Unit;

import coroutines.Continuation;

import model.RywData;

public interface RywConditionResolver {
    Object getRywDataFromAwaitableCondition(RywCondition awaitable,
            Continuation<? super Awaitable<RywData>> continuation);

    Object resolveConditionsWithID(String id,
            Continuation<? super Unit> continuation);

    Object setRywData(String batchName, RywKey key, RywData rywData,
            Continuation<? super Unit> continuation);
}
