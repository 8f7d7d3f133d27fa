package com.sydanex.vocabulary.be.utils.purchase

/**
 * The billing service's answer: 0 is success; 1 user cancelled, 3 billing unavailable, 7 item
 * already owned; negative codes are the helper's own errors.
 */
class PurchaseResult(val responseCode: Int) {
    val isSuccess get() = responseCode == 0
    val isFailure get() = !isSuccess
}
