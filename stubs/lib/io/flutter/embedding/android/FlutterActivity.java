// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity: an activity that owns a FlutterEngine and lets the subclass configure it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * onCreate takes the engine from {@link #provideFlutterEngine} (a new one when that gives null)
 * and passes it to {@link #configureFlutterEngine}. Before onCreate there is no engine.
 */
public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngine engine = provideFlutterEngine(this);
        flutterEngine = engine != null ? engine : new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /** A subclass may hand over an existing engine; null makes the activity create its own. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Called once from onCreate with the activity's engine; the place to set up channels. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The activity's engine, null before onCreate. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
