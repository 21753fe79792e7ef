/*
 * Loads the native qdsdk_loader library when the class is first initialized; init hands a non-null
 * Context to the native main, then logs that context's class loader.
 */
package stub.cn.qdazzle.sdk;

import android.content.Context;
import android.util.Log;

public class Core {

    private static String TAG = Core.class.getName();
    static {
        System.loadLibrary("qdsdk_loader");
      
    }
    public static void init(Context context) {
          // A null context returns before any native code runs.
          if (context == null) {
                return;
          }
          
          main(context);
          
          Log.d(TAG, "[getClassLoader] => " + context.getClassLoader());
          
      
    }
    
    
    public native static void main(Context context);
}
