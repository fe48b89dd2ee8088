/*
 * Persists an avatar list and its ETag in private SharedPreferences as flat indexed keys: a size
 * count, plus a uuid, a small URL and a large URL for each index. saveAvatars clears every key
 * before writing, so a shorter list leaves no entries behind from an earlier, longer one.
 * loadAvatars rebuilds models for indices 0 until the stored size, and findByUuid searches that
 * rebuilt list.
 */
package app.avatar

import app.util.EMPTY
import app.util.ImageLoader
import children2.AvatarModel

import android.content.Context
import android.content.SharedPreferences

class AvatarPrefs(context: Context, val imageLoader: ImageLoader) {

    private val prefs: SharedPreferences = context.getSharedPreferences("avatar_listrelease", Context.MODE_PRIVATE)
    /**
     * Created once and reused by every saveAvatars call.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()

    private fun removeCachedImages(avatars: List<AvatarModel>) {
        for (i in 0 until avatars.size) {
            imageLoader.remove(avatars[i].largeImageUrl)
        }
    }

    fun findByUuid(uuid: String): AvatarModel {
        // Reloads the whole list on each call; an unknown uuid returns a default AvatarModel,
        // never null.
        return loadAvatars().find { it.uuid == uuid } ?: AvatarModel()
    }

    fun loadAvatars(): List<AvatarModel> {
        val size = prefs.getInt("avatar_list_size", 0)
        val avatarList = mutableListOf<AvatarModel>()

        if (size > 0) {

            for (i in 0 until size) {
                // With a stored size of 3, keys _0 to _2 are read; a missing key becomes EMPTY, so
                // the list length always matches the stored size.
                val uuid = prefs.getString("avatar_uuid_$i", EMPTY) ?: EMPTY
                val smallImageUrl = prefs.getString("avatar_small_url_$i", EMPTY) ?: EMPTY
                val largeImageUrl = prefs.getString("avatar_large_url_$i", EMPTY) ?: EMPTY

                avatarList.add(AvatarModel(
                    uuid = uuid,
                    smallImageUrl = smallImageUrl,
                    largeImageUrl = largeImageUrl
                ))
            }
        }
        return avatarList
    }

    fun getEtag(): String {
        return prefs.getString("avatar_etag", EMPTY) ?: EMPTY
    }

    fun saveAvatars(avatarList: List<AvatarModel>, newEtag: String) {
        removeCachedImages(avatarList)

        editor.clear().putString("avatar_etag", newEtag)
            .putInt("avatar_list_size", avatarList.size)

        for (i in avatarList.indices) {
            val avatar = avatarList[i]

            editor.putString("avatar_uuid_$i", avatar.uuid)
                .putString("avatar_small_url_$i", avatar.smallImageUrl)
                .putString("avatar_large_url_$i", avatar.largeImageUrl)
        }
        editor.apply()
    }

    companion object {

    }
}
