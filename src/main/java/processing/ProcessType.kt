package processing

/**
 * What the process screen asks the image API for: a picture from a prompt, a ready prompt's stored
 * result, a variation of a photo, or an edit of a photo through its mask.
 */
enum class ProcessType {
    GENERATE,
    GENERATE_READY_PROMPT,
    VARIATIONS,
    EDIT
}
