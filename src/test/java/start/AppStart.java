package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.alvelia.sdk.USUrlEnvSet;
import com.ixtalix.hzw.MainActivity;
import com.ixtalix.hzw.http.InitHttp;
import com.obteria.sdk.tools.ApiHttpUtils;
import com.obvifen.commonsdk.ComLostReporter;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testsupport.Async;
import testsupport.Screen;

/** The game-shell app against the stand-in server and the engine stand-in: mvn -q test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        String base = StubServer.start();
        InitHttp.BASE_URL = base;
        MainActivity.SUPPORT_HOST = base;
        ApiHttpUtils.baseUrl = base;
        USUrlEnvSet.setBase(base);
        ComLostReporter.BaseUrl = base;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        Async.until(() -> EgretNativeAndroid.last != null && EgretNativeAndroid.last.url != null);
        System.out.println("engine started on " + EgretNativeAndroid.last.url);
        System.out.println(Screen.dump(app.getWindow().getDecorView()));
    }
}
