package unnamed

/**
 * Result of an API call: success gets the parsed data, error the server's or the network's message.
 */
class ApiCallback<T>(
    val success: (T) -> Unit = {},
    val error: (String?) -> Unit = {}
)
