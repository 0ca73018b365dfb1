package com.cloud;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The deprecated com.cloud names still set the SDK up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings("deprecation")
public class LTSSDKTest {

    @Test
    public void deprecatedSdkInitialisesWithTheDeprecatedConfig() {
        UserConfig config = new UserConfig.Builder()
                .setProjectId("project-standin")
                .setRegion("cn-north-4")
                .setGroupId("group-app")
                .setStreamId("s-deprecated")
                .setAccessKey("AKSTANDINLTS0001")
                .setSecretKey("standin-lts-secret-0001")
                .setUrlHost("http://lts.log-service.example")
                .setTimeInterval(1800)
                .build();

        assertTrue(new LTSSDK(RuntimeEnvironment.getApplication(), config).isInitialized());
    }
}
