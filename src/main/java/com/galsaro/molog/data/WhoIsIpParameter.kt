/*
 * Wraps one mutable value of any type, defaulting to a bare Any instance.
 */
package com.galsaro.molog.data

data class WhoIsIpParameter(var data: Any = Any())
