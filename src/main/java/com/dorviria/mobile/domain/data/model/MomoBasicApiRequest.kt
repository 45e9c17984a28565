/*
 * Holds one momo string field, which defaults to the literal "momo".
 */
package com.dorviria.mobile.domain.data.model

data class MomoBasicApiRequest (
    val momo: String = "momo"
)
