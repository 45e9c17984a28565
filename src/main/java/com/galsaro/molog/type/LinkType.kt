/*
 * One enum of five link kinds, including remote and local notification.
 */
package com.galsaro.molog.type

enum class LinkType { TOUCH, SCHEME, APP_LINK, REMOTE_NOTIFICATION, LOCAL_NOTIFICATION }
