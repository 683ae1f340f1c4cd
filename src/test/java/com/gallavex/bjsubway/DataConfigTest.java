package com.gallavex.bjsubway;

import android.content.Context;

import com.bm.core.util.SharePreferenceUtil;
import com.gallavex.bjsubway.model.AlarmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The last-train alarms that the home tab keeps: stored in preferences as one JSON list. */
@RunWith(RobolectricTestRunner.class)
public class DataConfigTest {

    @Test
    public void alarmsAreStoredAndDeleted() {
        Context c = RuntimeEnvironment.getApplication();
        AlarmInfo a = new AlarmInfo();
        a.setAlarmId("7");
        a.setStartStationZhname("西单");
        AlarmInfo b = new AlarmInfo();
        b.setAlarmId("8");
        DataConfig.saveAlarm(c, a);
        DataConfig.saveAlarm(c, b);

        String stored = (String) SharePreferenceUtil.get(c, DataConfig.ALARM_DATA, "");
        assertTrue(stored, stored.contains("\"alarmId\":\"7\"") && stored.contains("西单"));

        List<AlarmInfo> left = DataConfig.deleteAlarm(c, a);
        assertEquals(1, left.size());
        assertEquals("8", left.get(0).getAlarmId());
        stored = (String) SharePreferenceUtil.get(c, DataConfig.ALARM_DATA, "");
        assertTrue(stored, !stored.contains("\"alarmId\":\"7\""));
    }
}
