package com.zenratia.roth

import android.content.Intent
import android.net.Uri
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Plays the Dart side: sends [method] on `roth/billing` and gives back its answer. */
fun FlutterActivity.send(method: String): Any? {
  var answer: Any? = null
  flutterEngine.dartExecutor.binaryMessenger.send("roth/billing", method, object : MethodChannel.Result {
    override fun success(result: Any?) { answer = result }

    override fun notImplemented() { answer = "notImplemented" }
  })
  return answer
}

// The start (README): the Dart side and Android's intents, played against the real MainActivity.
@RunWith(RobolectricTestRunner::class)
class DartSideExample {
  @Test
  fun run() {
    ShadowLog.stream = System.out
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    for (method in System.getProperty("calls").orEmpty().split(',').filter { it.isNotEmpty() }) {
      println("$method -> ${controller.get().send(method)}")
    }
    System.getProperty("deeplink")?.let { controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
  }
}
