package com.garrilix.walk.utils.ali

/**
 * The answer of AuthTask.authV2: resultStatus, memo and the result text, whose &-separated
 * key=value fields give result_code, user_id, alipay_open_id and auth_code. With removeBrackets,
 * quotes and braces around a field's value are dropped.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {

    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")

    private val fields: Map<String, String> = result.orEmpty().split("&")
        .filter { it.contains("=") }
        .associate {
            val value = it.substringAfter("=")
            it.substringBefore("=") to
                if (removeBrackets) value.removeSurrounding("\"").removeSurrounding("{", "}") else value
        }

    val resultCode: String? = fields["result_code"]
    val userId: String? = fields["user_id"]
    val alipayOpenId: String? = fields["alipay_open_id"]
    val authCode: String? = fields["auth_code"]

    override fun toString(): String =
        "authCode={$authCode}; resultStatus={$resultStatus}; memo={$memo}; result={$result}"
}
