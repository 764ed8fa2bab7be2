/*
 * Orders TvVodSceneManager.VodItem objects by genre, with null genres sorting first.
 */
package tv

class TvVodItemByGenreComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A T that is not a VodItem fails at the cast.
        return compareValues((o1 as TvVodSceneManager.VodItem).genre, (o2 as TvVodSceneManager.VodItem).genre)
    }
}
