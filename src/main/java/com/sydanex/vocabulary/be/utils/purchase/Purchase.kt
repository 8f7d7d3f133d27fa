package com.sydanex.vocabulary.be.utils.purchase

/** A bought item, by its product id. */
class Purchase(val sku: String)
