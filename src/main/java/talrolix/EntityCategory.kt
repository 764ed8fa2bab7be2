/*
 * Named category entity; the companion constants give numeric category codes 0 to 18, from DEFAULT
 * through HORROR, though nothing in the class ties the name to a code.
 */
package talrolix

class EntityCategory(id:Int, name:String): GenericEntity(id,GenericEntityType.ENTITY_CATEGORY, null) {

    companion object {
        const val DEFAULT = 0
        const val NEWS = 1
        const val SPORTS = 2
        const val MOVIE = 3
        const val CARTOON = 4
        const val COMEDY = 5
        const val HISTORY = 6
        const val MYSTERY = 7
        const val SCIENCE = 8
        const val DRAMA = 9
        const val THRILLER = 10
        const val ACTION = 11
        const val KIDS_FAMILY = 12
        const val ADVENTURE = 13
        const val CRIME = 14
        const val ROMANCE = 15
        const val BIOGRAPHY = 16
        const val WESTERN = 17
        const val HORROR = 18
    }
    var name:String = name
        protected set
}
