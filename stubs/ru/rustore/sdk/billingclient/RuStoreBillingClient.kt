// Stand-in for RuStore's billing SDK that answers unpaid.
package ru.rustore.sdk.billingclient

import android.content.Context
import android.content.Intent
import android.util.Log
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState

/** The store's state: only test code fills [purchases] or turns [paid] on. */
object StandInStore {
  val purchases = mutableListOf<Purchase>()
  var paid = false
}

/** Complete at once; the stand-in's tasks always succeed. */
class Task<T>(private val value: T) {
  fun addOnSuccessListener(listener: (T) -> Unit) = apply { listener(value) }

  fun addOnFailureListener(listener: (Throwable) -> Unit) = this
}

class Product(val productId: String)

class Products {
  // The catalog: the comma-separated ids in the system property `rustore.products`.
  fun getProducts(productIds: List<String>) =
    Task(System.getProperty("rustore.products").orEmpty().split(',').filter { it in productIds }.map(::Product))
}

class Purchases {
  fun purchaseProduct(productId: String): Task<PaymentResult> {
    if (!StandInStore.paid) return Task(PaymentResult.Cancelled)
    StandInStore.purchases += Purchase(productId, PurchaseState.PAID)
    return Task(PaymentResult.Success)
  }

  fun getPurchases() = Task(StandInStore.purchases.toList())
}

class RuStoreBillingClient {
  val products = Products()
  val purchases = Purchases()

  fun onNewIntent(intent: Intent) {
    Log.i("RuStoreStandIn", "onNewIntent ${intent.data}")
  }

  companion object
}

object RuStoreBillingClientFactory {
  fun create(context: Context, consoleApplicationId: String, deeplinkScheme: String) = RuStoreBillingClient()
}
