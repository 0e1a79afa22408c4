package com.zenratia.roth

import android.app.Application
import android.content.Intent
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import ru.rustore.sdk.billingclient.RuStoreBillingClient
import ru.rustore.sdk.billingclient.RuStoreBillingClientFactory
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.PurchaseAvailabilityResult
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState
import ru.rustore.sdk.billingclient.utils.pub.checkPurchasesAvailability

// Мост между Flutter (MethodChannel `roth/billing`) и RuStore BillingClient SDK.
//
// Протокол методов:
//  - purchase() -> "ok" | "cancelled" | "failure" | "unavailable"
//  - restore() -> bool  (true если money_premium найден в подтверждённых или оплаченных покупках)
//  - available() -> "ok" | "unavailable"
//
// Клиент ленивый: SDK создаётся только при первом вызове метода и только если
// [BillingConfig.consoleApplicationId] непустой — иначе канал отвечает "unavailable"
// (restore — false).
object RuStoreBilling {
  private const val TAG = "RothBilling"
  private var client: RuStoreBillingClient? = null

  private fun ensure(app: Application): RuStoreBillingClient? {
    // Only a successfully created client is cached, so a failed or skipped init is retried on the
    // next channel call.
    client?.let { return it }
    val appId = BillingConfig.consoleApplicationId
    if (appId.isBlank()) return null
    return try {
      val c = RuStoreBillingClientFactory.create(
        context = app,
        consoleApplicationId = appId,
        deeplinkScheme = BillingConfig.deeplinkScheme,
      )
      client = c
      c
    } catch (e: Throwable) {
      // Ошибка инициализации не роняет приложение: биллинг просто недоступен.
      Log.w(TAG, "billing init failed: ${e.message}")
      null
    }
  }

  /// Передаёт входной intent в SDK.
  fun onNewIntent(intent: Intent) {
    try {
      // Until some channel call has created the client, incoming intents are dropped here.
      client?.onNewIntent(intent)
    } catch (_: Throwable) {
      // ошибки SDK при обработке интента игнорируются
    }
  }

  fun register(app: Application, messenger: BinaryMessenger) {
    // Each branch answers the result exactly once, on every success and failure path.
    MethodChannel(messenger, "roth/billing").setMethodCallHandler { call, result ->
      when (call.method) {
        "purchase" -> {
          val c = ensure(app) ?: return@setMethodCallHandler result.success("unavailable")
          // RuStore: сначала грузим Products по списку productId, затем покупаем
          // найденный продукт.
          c.products.getProducts(listOf(BillingConfig.productId))
            .addOnSuccessListener { products ->
              val product = products.firstOrNull { it.productId == BillingConfig.productId }
              // A missing product reports "unavailable", not "failure", so Flutter can tell setup
              // problems from a failed payment.
              if (product == null) {
                Log.w(TAG, "product ${BillingConfig.productId} not found")
                result.success("unavailable")
                return@addOnSuccessListener
              }
              c.purchases.purchaseProduct(product.productId)
                .addOnSuccessListener { payment ->
                  // Всё, кроме Success и Cancelled, считаем "failure"
                  result.success(
                    when (payment) {
                      is PaymentResult.Success -> "ok"
                      is PaymentResult.Cancelled -> "cancelled"
                      else -> "failure"
                    },
                  )
                }
                .addOnFailureListener { e ->
                  Log.w(TAG, "purchase failed: ${e.message}")
                  result.success("failure")
                }
            }
            .addOnFailureListener { e ->
              Log.w(TAG, "products failed: ${e.message}")
              // A failed product load also means "unavailable"; only errors after the purchase
              // starts give "failure".
              result.success("unavailable")
            }
        }
        "restore" -> {
          val c = ensure(app) ?: return@setMethodCallHandler result.success(false)
          // Only CONFIRMED or PAID purchases of the premium product count; any other state, an
          // empty list or a failed request yields false.
          c.purchases.getPurchases().addOnSuccessListener { purchases ->
            result.success(
              purchases.any { p ->
                p.productId == BillingConfig.productId &&
                  (p.purchaseState == PurchaseState.CONFIRMED ||
                    p.purchaseState == PurchaseState.PAID)
              },
            )
          }.addOnFailureListener { result.success(false) }
        }
        "available" -> {
          // The result is discarded; this only gates on config and init, since the availability
          // check below is static and does not use the client.
          ensure(app) ?: return@setMethodCallHandler result.success("unavailable")
          RuStoreBillingClient.checkPurchasesAvailability()
            .addOnSuccessListener { a ->
              result.success(
                if (a is PurchaseAvailabilityResult.Available) "ok" else "unavailable",
              )
            }
            .addOnFailureListener { result.success("unavailable") }
        }
        else -> result.notImplemented()
      }
    }
  }
}
