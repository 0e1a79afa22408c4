// Stand-in for RuStore's billing SDK that answers unpaid: its purchase types.
package ru.rustore.sdk.billingclient.model.purchase

/** A null [purchaseState] stands for any other state. */
class Purchase(val productId: String, val purchaseState: PurchaseState?)

enum class PurchaseState { CONFIRMED, PAID }

sealed interface PaymentResult {
  object Success : PaymentResult
  object Cancelled : PaymentResult
  object Failure : PaymentResult
}

sealed interface PurchaseAvailabilityResult {
  object Available : PurchaseAvailabilityResult
  object Unavailable : PurchaseAvailabilityResult
}
