/*
 * Content item holding a title, thumbnail, description and the id of its content source. The
 * constructor stores its data argument in the data property inherited from GenericEntity.
 */
package talrolix

/**
 * Content Entity
 *
 */
class ContentEntity : GenericEntity {

    val title: String
    val thumbnail: String
    val description: String
    val contentSourceId: Int

    /**
     * The constructor does not set this, so it starts as null.
     */
    var intent: Any? = null

    constructor(
        id: Int,
        title: String,
        thumbnail: String,
        description: String,
        contentSourceId: Int,
        data: Any?
    ) : super(id) {
        this.title = title
        this.thumbnail = thumbnail
        this.description = description
        this.contentSourceId = contentSourceId
        this.data = data
    }

}
