package com.fenlavel.dynamic.internal.data

/**
 * A row of a category list: its icon (a drawable resource) and its label.
 */
data class Category(val iconRes: Int, val name: String)
