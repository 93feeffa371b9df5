/*
 * Holds one mutable integer type; as a data class, two instances are equal when their type values
 * match.
 */
package com.rentalix.mianju.golden_house.entry

data class DataText(var type: Int)
