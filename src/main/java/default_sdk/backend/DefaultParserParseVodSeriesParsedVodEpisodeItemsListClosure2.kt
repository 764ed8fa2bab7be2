package default_sdk.backend

import kotlinx.serialization.json.JsonBuilder

// Json configuration that ignores unknown keys
internal object DefaultParserParseVodSeriesParsedVodEpisodeItemsListClosure2 : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
    }
}
