/*
 * Checks that stored settings survive a restart of the application and that the VodRecord DAO
 * keeps one row per id. The first test writes through ExceptionUtils and straight into the
 * KeyLoader in ExceptionUtils.fastKV, calls app.onCreate again so that a new store reopens the
 * data, and reads strings, ints, a JSON list and bytes back; it then removes, resets and flushes
 * so that a further restart finds nothing. The second test inserts a VodRecord, reads it by source
 * key and id, reinserts it to replace the row and clears the table.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.MoreSourceBean;
import com.github.tvbox.osc.cache.VodRecord;
import com.github.tvbox.osc.cache.VodRecordDao;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void storedValuesSurviveARestartOfTheApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        ExceptionUtils.put("api_url", "http://127.0.0.1/config.json");
        ExceptionUtils.put("home_rec", 2);
        MoreSourceBean bean = new MoreSourceBean();
        bean.setSourceName("local");
        List<MoreSourceBean> list = new ArrayList<>();
        list.add(bean);
        // a list is stored as JSON, which getString hands back
        ExceptionUtils.put("custom_store_house", list);
        // Keeping the old instance lets the test show below that onCreate swaps in a new store
        // instead of reusing this one.
        KeyLoader before = ExceptionUtils.fastKV;
        before.putBytes("cipher_key", new byte[]{1, 2, 3});
        before.putBytes("gone", new byte[]{9});
        // A removal must be persisted too: after the restart "gone" reads back as the EMPTY_BYTES
        // default.
        before.remove("gone");

        // Running onCreate again stands in for a restart: the new fastKV can only answer from what
        // the old one wrote.
        app.onCreate();

        assertNotSame(before, ExceptionUtils.fastKV);
        assertEquals("http://127.0.0.1/config.json", ExceptionUtils.getString("api_url", ""));
        // the file holds the value encrypted
        assertFalse(new String(ExceptionUtils.fastKV.getBytes("api_url", KeyLoader.EMPTY_BYTES)).contains("127.0.0.1"));
        assertEquals(2, ExceptionUtils.getInt("home_rec", 0));
        // A key that was never written returns the caller's default, here Boolean.TRUE.
        assertTrue(ExceptionUtils.getBoolean("unset", Boolean.TRUE));
        // The list went in as JSON text, so it is read with getString and parsed with a TypeToken
        // that keeps MoreSourceBean as the element type.
        List<MoreSourceBean> back = (List<MoreSourceBean>) GsonUtils.fromJsonType(
                ExceptionUtils.getString("custom_store_house", null), new TypeToken<List<MoreSourceBean>>() {}.getType());
        assertEquals("local", back.get(0).getSourceName());
        // Writing bytes under "cipher_key" before the restart is what makes containsCipherKey true
        // afterwards.
        assertTrue(ExceptionUtils.fastKV.containsCipherKey());
        assertArrayEquals(new byte[]{1, 2, 3}, ExceptionUtils.fastKV.getBytes("cipher_key", KeyLoader.EMPTY_BYTES));
        assertArrayEquals(KeyLoader.EMPTY_BYTES, ExceptionUtils.fastKV.getBytes("gone", KeyLoader.EMPTY_BYTES));

        ExceptionUtils.remove("api_url");
        // resetData empties the store and flush writes that empty state out, so the next onCreate
        // reads neither the api_url string nor the cipher_key bytes.
        ExceptionUtils.fastKV.resetData();
        ExceptionUtils.fastKV.flush();
        app.onCreate();
        assertEquals("", ExceptionUtils.getString("api_url", ""));
        assertArrayEquals(KeyLoader.EMPTY_BYTES, ExceptionUtils.fastKV.getBytes("cipher_key", KeyLoader.EMPTY_BYTES));
    }

    @Test
    public void aRecordInsertedThroughEntityInsertAdapterReadsBackAndClearAllRemovesIt() {
        VodRecordDao dao = AppDatabase.getInstance().getVodRecordDao();
        VodRecord record = new VodRecord();
        record.vodId = "42";
        record.sourceKey = "site";
        record.updateTime = 7;
        record.dataJson = "{\"name\":\"Show\"}";
        // insert returns the new row's id, which the record read back by source key and vod id
        // must carry.
        long id = dao.insert(record);
        VodRecord back = dao.getVodRecord("site", "42");
        assertEquals(id, back.getId());
        assertEquals("{\"name\":\"Show\"}", back.dataJson);
        // the same id replaces the row rather than adding one
        back.dataJson = "{}";
        // back still holds the id from the first insert, so this insert replaces that row.
        dao.insert(back);
        assertEquals(1, dao.getAll(10).size());
        assertEquals("{}", dao.getVodRecord("site", "42").dataJson);

        // After deleteAllVodRecord the lookup by source key and id returns null, not an empty
        // record.
        dao.deleteAllVodRecord();
        assertNull(dao.getVodRecord("site", "42"));
    }
}
