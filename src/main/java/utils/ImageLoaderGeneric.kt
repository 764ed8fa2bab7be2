package utils

/**
 * Utility class for loading images
 *
 * @param <C> context. Platform specific
 * @param <S> image path. Platform specific
 * @param <V> image view into which the image is loaded. Platform specific
 */
abstract class ImageLoaderGeneric<C, S, V> {

    /**
     * Subclasses do the loading; this base class has no state.
     */
    abstract fun loadImage(context: C, imagePath: S, view: V)
}
