// Stand-in for the audio_service Flutter plugin's com.ryanheise.audioservice.AudioServiceActivity (a pub.dev package, not on Maven Central): a plain FlutterActivity.
package com.ryanheise.audioservice;

import io.flutter.embedding.android.FlutterActivity;

public class AudioServiceActivity extends FlutterActivity {
}
