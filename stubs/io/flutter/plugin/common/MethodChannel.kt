// Stand-in for Flutter's Android embedding: no codec, threads or Dart.
package io.flutter.plugin.common

/** Keeps the handlers by channel name; [send] plays the Dart side calling a method. */
class BinaryMessenger {
  internal val handlers = mutableMapOf<String, (MethodCall, MethodChannel.Result) -> Unit>()

  fun send(channel: String, method: String, result: MethodChannel.Result) =
    handlers[channel]?.invoke(MethodCall(method), result) ?: result.notImplemented()
}

class MethodCall(val method: String)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
  interface Result {
    fun success(result: Any?)

    fun notImplemented()
  }

  fun setMethodCallHandler(handler: (MethodCall, Result) -> Unit) {
    messenger.handlers[name] = handler
  }
}
