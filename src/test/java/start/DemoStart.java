package start;

import android.app.Activity;

import com.alvelia.demo.Demo;
import com.alvelia.sdk.QDAlveliaSdk;
import com.alvelia.sdk.USUrlEnvSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AlveliaRoutes;
import stubserver.StubServer;
import testsupport.Async;
import testsupport.Screen;

/** The Alvelia Demo against the stand-in server: mvn -q test -Dtest=DemoStart */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
	@Test
	public void start() throws Exception {
		USUrlEnvSet.setBase(StubServer.start());
		AlveliaRoutes.replies.put("April", 2); // customer service has answered the Demo's user twice
		Activity demo = Robolectric.buildActivity(Demo.class).setup().get();
		QDAlveliaSdk sdk = new QDAlveliaSdk();
		Async.until(() -> sdk.getMsgNum() > 0);
		System.out.println("status " + sdk.getStatus() + ", replies " + sdk.getMsgNum() + ", params " + sdk.getParams());
		System.out.println(Screen.dump(demo.getWindow().getDecorView()));
	}
}
