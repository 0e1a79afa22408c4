package com.zenratia.roth

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.rustore.sdk.billingclient.StandInStore
import ru.rustore.sdk.billingclient.model.purchase.Purchase
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState.CONFIRMED
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState.PAID

@RunWith(RobolectricTestRunner::class)
class RuStoreBillingTest {
  /**
   * Built on first use in each test, which comes after unpaid has reset the store.
   */
  private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
  private val activity get() = controller.get()

  @Before
  fun unpaid() {
    StandInStore.paid = false
    StandInStore.purchases.clear()
  }

  @Test
  fun availableAnswersOk() = assertEquals("ok", activity.send("available"))

  @Test
  fun unknownMethodIsNotImplemented() = assertEquals("notImplemented", activity.send("refund"))

  @Test
  fun purchaseAnswersByCatalogAndPayment() {
    // The catalog lacks money_premium, so purchase finds no product.
    System.setProperty("rustore.products", "other")
    assertEquals("unavailable", activity.send("purchase"))
    System.setProperty("rustore.products", "money_premium")
    assertEquals("cancelled", activity.send("purchase"))
    StandInStore.paid = true
    assertEquals("ok", activity.send("purchase"))
  }

  @Test
  fun restoreCountsOnlyConfirmedOrPaidPremium() {
    assertEquals(false, activity.send("restore"))
    val cases = listOf(
      Purchase("money_premium", CONFIRMED) to true,
      Purchase("money_premium", PAID) to true,
      Purchase("other", PAID) to false,
      Purchase("money_premium", null) to false,
    )
    for ((purchase, owned) in cases) {
      // Cleared each round so that only this case's purchase is seen.
      StandInStore.purchases.clear()
      StandInStore.purchases += purchase
      assertEquals(owned, activity.send("restore"))
    }
  }

  @Test
  fun deeplinkAfterChannelCallReachesSdk() {
    activity.send("available")
    controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("roth-money-billing://return")))
    assertTrue(ShadowLog.getLogsForTag("RuStoreStandIn").any { it.msg.endsWith("roth-money-billing://return") })
  }
}
