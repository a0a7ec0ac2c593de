package unnamed

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The API calls of the view models. Each answers on the main thread through its ApiCallback.
 */
class ApiRepository private constructor() {

    /**
     * Asks the server to check the name against the ID card number; a refused pair comes back as
     * an error with the server's message.
     */
    fun realNameAuth(name: String, idCard: String, callback: ApiCallback<Any?>) {
        val params = mapOf("name" to name, "id_card" to idCard)
        ApiManager.getInstance().api.call("realname", params, object : ApiService.Callback {
            override fun onSuccess(dataJson: String?) {
                callback.success(dataJson)
            }

            override fun onFailure(code: Int, msg: String?) {
                callback.error(msg)
            }
        })
    }

    companion object {
        private val instance by lazy { ApiRepository() }

        /**
         * One repository serves every view model.
         */
        @JvmStatic
        fun getInstance(viewModel: BaseViewModel): ApiRepository = instance
    }
}
