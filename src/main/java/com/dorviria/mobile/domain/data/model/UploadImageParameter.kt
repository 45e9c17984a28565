/*
 * Holds a Base64 image string that Gson serializes under the key photoBase64.
 */
package com.dorviria.mobile.domain.data.model

import com.google.gson.annotations.SerializedName

data class UploadImageParameter(
        @SerializedName("photoBase64") var photoBase64: String = "")
