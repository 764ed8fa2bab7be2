package default_sdk.backend

import kotlinx.serialization.json.JsonBuilder

// Json configuration that ignores unknown keys
internal object IgnoreUnknownKeys : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        // Without this, decoding fails on any field the target class does not declare.
        json.ignoreUnknownKeys = true
    }
}
