/*
 * Checks how NormalHandle.onNext sorts a CommonResponse, recording each callback call into one
 * StringBuilder so that both order and count are asserted. Code 0 with data reaches onSuccess, and
 * a nonzero code reaches onLogicFailed with its message even when data is present. Code 0 with
 * null or JsonNull data is reported as onLogicFailed with code 0.
 */
package com.lanrerex.android.net.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import org.junit.Test;

/** NormalHandle routes every reply: data to onSuccess, a failure code or an empty data to onLogicFailed. */
public class NormalHandleTest {

    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty record.
     */
    private final StringBuilder calls = new StringBuilder();

    private final NormalHandle handle = new NormalHandle() {
        @Override
        public void onSuccess(JsonElement data) {
            calls.append("success:").append(data);
        }

        @Override
        public void onLogicFailed(int code, String message) {
            calls.append("failed:").append(code).append(':').append(message);
        }
    };

    @Test
    public void dataGoesToSuccess() {
        handle.onNext(new CommonResponse(0, new JsonPrimitive("x"), "ok", null));
        // JsonPrimitive's toString keeps the JSON quotes, which is why "x" appears quoted.
        assertEquals("success:\"x\"", calls.toString());
    }

    @Test
    public void failureCodeGoesToLogicFailedWithTheMessage() {
        handle.onNext(new CommonResponse(3, new JsonPrimitive("x"), "wrong password", null));
        assertEquals("failed:3:wrong password", calls.toString());
    }

    @Test
    public void codeZeroWithoutDataIsReportedAsLogicFailedZero() {
        handle.onNext(new CommonResponse(0, null, "success", null));
        handle.onNext(new CommonResponse(0, JsonNull.INSTANCE, "success", null));
        // The two calls append with no separator, so the single string proves both calls failed,
        // in order.
        assertEquals("failed:0:successfailed:0:success", calls.toString());
    }
}
