package common

/**
 * How the Result screen picks the frames of its video: [STYLISH] keeps the first frame and the
 * frames from the middle toward the selected one; [OLD_PAINTING] keeps every frame up to it.
 */
enum class PaintingStyle {
    STYLISH, OLD_PAINTING
}
