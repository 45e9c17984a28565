/*
 * Three enums: a button name, a button location, and a permission result.
 */
package com.galsaro.molog.type

enum class BtnName { MICROPHONE }

enum class BtnLocation { APP_BAR }

enum class Permission { GRANTED, DENIED }
