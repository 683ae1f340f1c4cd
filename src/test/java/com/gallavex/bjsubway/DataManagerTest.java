/*
 * Sends one POST through DataManager.loadPostJsonInfo and checks that a refused call reaches the
 * subscriber's onError as a DataManager.ApiException with a message. The anonymous subscriber
 * writes the reply or the error into one-element arrays, and call polls until one of them is set.
 */
package com.gallavex.bjsubway;

import com.bm.core.data.DataManager;
import com.bm.core.data.retrofit.HttpSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A refused REST call through DataManager reaches the caller's error path (the jobs cover the replies' data). */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * One-element arrays let the anonymous subscriber store its result.
     */
    private final String[] data = new String[1];
    private final Throwable[] error = new Throwable[1];

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    private void call(String url, Map<String, String> fields) {
        new DataManager(RuntimeEnvironment.getApplication()).loadPostJsonInfo(url, fields)
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        data[0] = s;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HttpSubscriber's own error handling runs first, then the error is
                        // recorded.
                        super.onError(e);
                        error[0] = e;
                    }
                });
        // Polls at most 100 times, 100 ms each, about 10 s in all, and stops as soon as either a
        // reply or an error arrives.
        for (int i = 0; i < 100 && data[0] == null && error[0] == null; i++) {
            TestSupport.pass(100);
        }
    }

    @Test
    public void refusedCallReachesTheErrorPath() {
        Map<String, String> fields = new HashMap<>();
        fields.put("alarmId", "no-such-alarm");
        call("https://api.metro-app.example/metroAPP/api/alarm/delete", fields);
        assertNull(data[0]);
        assertTrue(error[0] instanceof DataManager.ApiException);
        assertTrue(error[0].getMessage().length() > 0);
    }
}
