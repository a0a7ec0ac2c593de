package com.garrilix.common.event

/**
 * A successful Alipay sign-in: the user's id, open id and the auth code to exchange on the server.
 */
class AuthEvent {
    var userId: String? = null
    var alipayOpenId: String? = null
    var authCode: String? = null
}
