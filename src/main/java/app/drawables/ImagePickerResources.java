package app.drawables;

/**
 * The image picker's layout ids under the name its mapper and screens read them by.
 */
public final class ImagePickerResources extends com.zendario.imageeditor.bb.R.layout {
}
