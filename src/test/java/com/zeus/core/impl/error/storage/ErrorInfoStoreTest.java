/*
 * Checks the ErrorInfoStore round trip: nothing is returned before open, inserted records come
 * back newest first, and deleteAll empties the store. @After closes the singleton so the next test
 * opens it again.
 */
package com.zeus.core.impl.error.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.error.storage.model.ErrorInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorInfoStoreTest {

    @After
    public void close() {
        ErrorInfoStore.getInstance().close();
    }

    @Test
    public void insertsQueriesNewestFirstAndDeletes() {
        ErrorInfoStore store = ErrorInfoStore.getInstance();
        // Both before open and when the store is empty, queryAll returns null rather than an empty
        // list.
        assertNull(store.queryAll());
        store.open(ZeusSDK.getInstance().getContext());
        ErrorInfo older = new ErrorInfo();
        older.setInfo("older crash");
        older.setTimestamp(1000L);
        ErrorInfo newer = new ErrorInfo();
        newer.setInfo("newer crash");
        store.insert(older);
        store.insert(newer);

        List<ErrorInfo> all = store.queryAll();
        assertEquals(2, all.size());
        assertEquals("newer crash", all.get(0).getInfo());
        // The older record keeps the timestamp that was set on it.
        assertEquals(1000L, all.get(1).getTimestamp());

        store.deleteAll(all);
        assertNull(store.queryAll());
    }
}
