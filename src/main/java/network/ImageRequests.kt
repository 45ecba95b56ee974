/*
 * Turns PNG files and plain values into multipart parts and passes them to the image service's
 * variations and edits calls. Each call takes the service from ApiClient at that moment, so it
 * goes to the server the setting currently names.
 */
package network

import com.zendario.imageeditor.bb.api.model.GenerateResult
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Builds the multipart requests of the image API's variations and edits from PNG files.
 */
object ImageRequests {
    /**
     * n and size travel as text/plain parts; n = 2 is sent as the text "2".
     */
    suspend fun createVariation(image: File, n: Int, size: String): Response<GenerateResult> =
        ApiClient.getService().variations(imagePart("image", image), text(n.toString()), text(size))

    suspend fun createEdit(image: File, mask: File, prompt: String, n: Int, size: String): Response<GenerateResult> =
        ApiClient.getService().edits(
            imagePart("image", image), imagePart("mask", mask), text(prompt), text(n.toString()), text(size)
        )

    /**
     * The part carries the file's own name and is always labelled image/png, whatever the file
     * holds.
     */
    private fun imagePart(name: String, file: File) =
        MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/png".toMediaType()))

    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
}
