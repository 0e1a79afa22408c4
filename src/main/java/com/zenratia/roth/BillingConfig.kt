package com.zenratia.roth

// Конфиг биллинга RuStore.
//
// Пустой [consoleApplicationId] => [RuStoreBilling.ensure] просто не инициализирует SDK,
// app продолжает компилиться и работать, но покупка недоступна.
object BillingConfig {
  // Application ID для RuStore Биллинга из RuStore Консоли.
  // Это ОТДЕЛЬНЫЙ ID, не applicationId приложения.
  const val consoleApplicationId: String = "YOUR_RUSTORE_CONSOLE_APPLICATION_ID"

  // Product id premium-разблокировки. Должен совпадать с тем что указано
  // в RuStore Консоли напротив продукта.
  const val productId: String = "money_premium"

  // Scheme deeplink, по которой SDK возвращается в приложение.
  const val deeplinkScheme: String = "roth-money-billing"
}
