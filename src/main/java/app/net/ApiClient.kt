package app.net

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts what the app keeps encrypted on the device, such as the saved password of the
 * auto-login: AES with the key that the caller derives. [kind] tells the call sites apart.
 */
class ApiClient(@JvmField val kind: Int) {

    /** The toolbar child whose parent is redrawn while a progress animation runs (AnimatorUpdateListener kind 0). */
    @JvmField
    var child: Any? = null

    /** The plain bytes of [data], encrypted with AES under [key] (16, 24 or 32 bytes). */
    fun decrypt(key: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
        return cipher.doFinal(data)
    }
}
