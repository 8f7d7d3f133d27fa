package com.sydanex.vocabulary.be.ui.moreapp

/** An entry of the drawer's app list: another app, or (isDevPage) the developer's page. */
data class MoreAppItem(val name: String, val iconRes: Int, val packageName: String, val isDevPage: Boolean = false)
