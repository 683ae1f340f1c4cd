package com.gallavex.bjsubway;

import com.gallavex.bjsubway.https.volunter.LoginRequest;
import com.gallavex.bjsubway.https.volunter.VolunteerUserListBean;
import com.gallavex.bjsubway.model.CommonModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The volunteer SOAP calls reach the stub server's UserService and come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerSoapTest {

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    @Test
    public void loginChecksThePassword() {
        CommonModel<VolunteerUserListBean> ok = new LoginRequest().Login("13800000001", "123456");
        assertEquals("-1", ok.getErrorCodeS());
        CommonModel<VolunteerUserListBean> bad = new LoginRequest().Login("13800000001", "wrong");
        assertNotEquals("-1", bad.getErrorCodeS());
    }
}
