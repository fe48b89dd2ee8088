/*
 * Picks the least-used avatar. Each occurrence of a uuid in the used list counts against the
 * matching avatar, and uuids not among the avatars are ignored.
 */
package avatar2

import app.util.EMPTY
import children2.AvatarModel

class AvatarPicker {
    fun selectLeastUsedAvatar(avatars: List<AvatarModel>, usedAvatarsUuidList: List<String>): AvatarModel? {
        val countMap = mutableMapOf<String, Int>()

        avatars.forEach { countMap[it.uuid] = 0 }

        usedAvatarsUuidList.forEach { uuid ->
            countMap[uuid]?.let { countMap[uuid] = it + 1 }
        }

        var minUsage = Int.MAX_VALUE
        var leastUsedAvatarUuid = EMPTY

        // The map keeps the avatars' order, so the first unused avatar wins at once. Otherwise the
        // strict comparison gives ties to the earlier avatar: counts A2, B1, C1 pick B.
        for ((uuid, count) in countMap) {
            if (count == 0) {
                leastUsedAvatarUuid = uuid
                break
            }
            if (minUsage > count) {
                minUsage = count
                leastUsedAvatarUuid = uuid
            }
        }

        return avatars.firstOrNull { it.uuid == leastUsedAvatarUuid }
    }
}
