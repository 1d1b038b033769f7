/*
 * Kind 0 parses an HttpResponse body with the registered FormModel parser and attaches the payload
 * map as Bundle metadata, while any other kind treats payload as a ViewClickHolder, fires its
 * click callback and returns Unit.
 */
package com

import android.os.Bundle
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class FormModelParser(private val payload: Any, private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(t: Any): Any? {
        return when (kind) {
            0 -> {
                val body = JSONObject((t as HttpResponse).body)
                val modelParser = FormNetworkModule.parsers[FormModel::class]
                // as? gives null both when no parser is registered and when the parser returns
                // another type, and either case throws at error below.
                var formModel = modelParser?.parse(body) as? FormModel

                if (formModel != null) {
                    val payload = payload as ConcurrentHashMap<String, String>
                    val bundle = Bundle()
                    payload.keys.forEach { bundle.putString(it, payload[it]) }
                    formModel = formModel.copy(metadata = bundle)
                } else {
                    error("Parser not found")
                }
                return formModel
            }

            else -> {
                (payload as ViewClickHolder).callback.onClicked()
                Unit
            }
        }
    }
}
