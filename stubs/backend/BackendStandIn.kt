// Stand-in for the app's REST backend, which cannot be had here: a small in-memory server on this
// machine (OkHttp's MockWebServer carries HTTP) behind api.MainApiService and api.TokenManagerService.
// It keeps users (by phone number or Facebook id), the SMS codes it sends (kept in an outbox), access
// and refresh tokens, profiles, children, avatars, development plans and their tasks, evaluations,
// device tokens and school codes, and computes every answer from the requests made so far. It knows
// no valid school code and grants no paid access by itself: only registerSchoolCode() adds a code.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.imageio.ImageIO

class BackendStandIn(
    private val namespace: String = "api/v1",
    /** The 11-character hash that ends every SMS, as the SMS Retriever API requires. */
    private val appHash: String = "Kd7Qp2Xw9Lm",
    private val accessTokenLifetimeMillis: Long = 60 * 60 * 1000L,
    private val minChildAge: Int = 1,
    private val maxChildAge: Int = 12
) : Dispatcher() {

    class Sms(val phoneNumber: String, val text: String)

    private class Avatar(val uuid: String, val color: Int)

    private class Child(
        val uuid: String,
        var name: String,
        var birthDate: String,
        var age: Int,
        var avatarUuid: String,
        val completedTasks: MutableMap<String, Date> = mutableMapOf(),
        var evaluations: Int = 0
    )

    private class User(
        val uuid: String = UUID.randomUUID().toString(),
        var phoneNumber: String? = null,
        val facebookId: String? = null,
        var fullname: String = "",
        var email: String = "",
        var zipCode: String = "",
        var push: Boolean = true,
        var text: Boolean = true,
        var emails: Boolean = true,
        var schoolCode: String? = null,
        val children: MutableList<Child> = mutableListOf(),
        val deviceTokens: MutableSet<String> = mutableSetOf()
    ) {
        val paidAccess get() = schoolCode != null
        val registration get() = fullname.isBlank() || email.isBlank()
    }

    private class CatalogueTask(
        val taskUuid: String, val type: String, val title: String, val description: String,
        val areaName: String, val categoryName: String, val tierAge: Int, val storeAppId: String? = null,
        val link: String? = null
    )

    private class Question(val uuid: String, val title: String, val text: String, val hint: String)

    private class Evaluation(val uuid: String, val child: Child, val iteration: Int, val questions: List<Question>) {
        val answers = mutableListOf<String>()
        val current get() = questions.getOrNull(answers.size)
    }

    private class HttpError(val status: Int, val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val random = SecureRandom()
    private val server = MockWebServer()
    private val users = mutableListOf<User>()
    private val pendingCodes = mutableMapOf<String, Pair<String, Long>>()
    private val accessTokens = mutableMapOf<String, Pair<User, Long>>()
    private val refreshTokens = mutableMapOf<String, User>()
    private val schoolCodes = mutableSetOf<String>()
    private val evaluations = mutableMapOf<String, Evaluation>()
    private val avatars = mutableListOf(Avatar("a1f0c2de-0001-4000-8000-000000000001", 0xE57373),
        Avatar("a1f0c2de-0002-4000-8000-000000000002", 0x64B5F6), Avatar("a1f0c2de-0003-4000-8000-000000000003", 0x81C784))
    private val catalogue = listOf(
        CatalogueTask("7a000001-0000-4000-8000-000000000001", "activity_task", "Build a tower", "Stack blocks as high as you can and count them together. <a href=\"https://example.org/towers\">Tower ideas</a>", "Maths", "Counting", 1),
        CatalogueTask("7a000002-0000-4000-8000-000000000002", "application_task", "Shapes app", "Play a game that sorts shapes by colour and size.", "Maths", "Shapes", 2, "org.example.shapes"),
        CatalogueTask("7a000003-0000-4000-8000-000000000003", "reading_task", "Read a story", "Read a picture book and talk about what happens next.", "Language", "Reading", 2, link = "https://example.org/stories"),
        CatalogueTask("7a000004-0000-4000-8000-000000000004", "video_task", "Song of letters", "Watch and sing along to the letters song.", "Language", "Letters", 3, link = "https://example.org/letters-song"),
        CatalogueTask("7a000005-0000-4000-8000-000000000005", "quiz_task", "What comes next?", "Answer a few questions about patterns.", "Maths", "Patterns", 4)
    )
    private val questionBank = listOf(
        Question("9b000001-0000-4000-8000-000000000001", "Counting", "Can your child count to ten?", "Count toys together."),
        Question("9b000002-0000-4000-8000-000000000002", "Colours", "Can your child name three colours?", "Point at things around you."),
        Question("9b000003-0000-4000-8000-000000000003", "Letters", "Does your child know the first letter of their name?", "Write it together.")
    )

    /** Every SMS sent so far, oldest first. */
    val outbox = mutableListOf<Sms>()

    val url: String get() = server.url("/").toString().trimEnd('/')

    /** How many requests have reached the backend so far. */
    val requestCount: Int get() = server.requestCount

    fun start(port: Int = 0): BackendStandIn {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), port)
        return this
    }

    /** Makes a school code valid. Only a test's own call does this. */
    @Synchronized
    fun registerSchoolCode(code: String) {
        schoolCodes.add(code)
    }

    /** Ends the lifetime of every access token issued so far; refresh tokens stay valid. */
    @Synchronized
    fun expireAccessTokens() {
        accessTokens.replaceAll { _, entry -> entry.first to 0L }
    }

    /** Revokes every refresh token, so the next refresh is refused. */
    @Synchronized
    fun revokeRefreshTokens() = refreshTokens.clear()

    /** Signs a phone user in without the app: the session tokens a stored session would hold. */
    @Synchronized
    fun signInByPhone(phoneNumber: String, fullname: String = "", email: String = ""): Pair<String, String> {
        val user = userByPhone(phoneNumber)
        if (fullname.isNotEmpty()) user.fullname = fullname
        if (email.isNotEmpty()) user.email = email
        return issueTokens(user).let { it["access_token"].asString to it["refresh_token"].asString }
    }

    /** Adds a child the way the app's add-child call does, for a user signed in by phone. */
    @Synchronized
    fun addChild(phoneNumber: String, name: String, birthDate: String): String {
        val body = JsonObject().apply {
            addProperty("uuid", UUID.randomUUID().toString())
            addProperty("fullname", name)
            addProperty("birth_date", birthDate)
            addProperty("avatar_uuid", avatars.first().uuid)
        }
        return createChild(userByPhone(phoneNumber), body)["uuid"].asString
    }

    /** Applies a school code to a phone user as the app's school code call does; only a registered code is taken. */
    @Synchronized
    fun acceptSchoolCode(phoneNumber: String, code: String) = acceptSchoolCode(userByPhone(phoneNumber), code)

    /** The profile the app's profile call would answer for a phone user. */
    fun profileOf(phoneNumber: String): JsonObject = synchronized(this) { profile(userByPhone(phoneNumber)) }

    fun deviceTokens(phoneNumber: String): Set<String> = synchronized(this) { userByPhone(phoneNumber).deviceTokens.toSet() }

    private val refusals = mutableMapOf<String, HttpError>()
    private val calls = mutableMapOf<String, Int>()

    /** How many times "METHOD path" (e.g. "GET children") has been called so far, refused calls included. */
    @Synchronized
    fun callsTo(call: String): Int = calls[call] ?: 0

    /** Makes the next call to "METHOD path" (e.g. "GET children") fail as a broken server would. */
    @Synchronized
    fun refuseNext(call: String, status: Int = 500, code: Int = 666, message: String = "Internal server error") {
        refusals[call] = HttpError(status, code, message)
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath().trim('/')
        return try {
            if (path.startsWith("images/")) return image(path.removePrefix("images/").removeSuffix(".png"))
            if (!path.startsWith("$namespace/")) throw HttpError(404, 666, "Not found")
            val call = "${request.method} ${path.removePrefix("$namespace/")}"
            calls[call] = callsTo(call) + 1
            refusals.remove(call)?.let { throw it }
            route(request, request.method!!, path.removePrefix("$namespace/").split('/'))
        } catch (e: HttpError) {
            json(e.status, JsonObject().apply { addProperty("code", e.code); addProperty("message", e.message) })
        }
    }

    private fun route(request: RecordedRequest, method: String, p: List<String>): MockResponse {
        val body: JsonObject by lazy {
            val text = request.body.readUtf8()
            if (text.isBlank()) JsonObject() else JsonParser().parse(text).asJsonObject
        }
        when ("$method ${p[0]}") {
            "POST tokens" -> return json(200, refresh(body.string("refresh_token")))
            "POST sessions" -> return when (p.getOrNull(1)) {
                "facebook" -> json(200, facebookLogin(body.string("facebook_token")))
                "phone" -> if (p.getOrNull(2) == "verify") json(200, verifyCode(body.string("session_token")))
                           else { sendCode(body.string("phone_number")); empty() }
                else -> throw HttpError(404, 666, "Not found")
            }
        }
        val user = authorised(request)
        return when ("$method ${p.joinToString("/") { if (it.length == 36) "{id}" else it }}") {
            "GET profile" -> json(200, profile(user))
            "PUT profile" -> { updateProfile(user, body); empty() }
            "PUT profile/phone_number" -> { user.phoneNumber = checkedPhone(body.string("phone_number")); empty() }
            "PUT profile/notification_settings" -> {
                user.push = body.bool("push_notifications"); user.text = body.bool("text_messages")
                user.emails = body.bool("email_notifications"); empty()
            }
            "POST profile/school_code" -> { acceptSchoolCode(user, body.string("code")); empty() }
            "POST device_tokens" -> { user.deviceTokens.add(body.string("device_token")); empty() }
            "DELETE device_tokens" -> { user.deviceTokens.remove(body.string("device_token")); empty() }
            "GET avatars" -> avatarList(request.getHeader("If-None-Match"))
            "GET children" -> json(200, JsonArray().apply { user.children.forEach { add(child(it)) } })
            "POST children" -> json(200, createChild(user, body))
            "PUT children/{id}" -> { checkChild(childOf(user, p[1]).also { it.fill(body) }); empty() }
            "DELETE children/{id}" -> { user.children.remove(childOf(user, p[1])); empty() }
            "GET development_plans" -> json(200, JsonArray().apply { user.children.forEach { add(plan(user, it)) } })
            "POST tasks/{id}/completion" -> { completeTask(user, p[1]); empty() }
            "POST evaluations" -> json(200, startEvaluation(user, body.string("child_uuid")))
            "POST evaluations/{id}/answers" -> json(200, answer(user, p[1], body))
            "GET evaluations/{id}/summary" -> json(200, summary(user, p[1]))
            else -> throw HttpError(404, 666, "Not found")
        }
    }

    // Sign-in and tokens

    private fun userByPhone(phoneNumber: String) =
        users.firstOrNull { it.phoneNumber == phoneNumber } ?: User(phoneNumber = phoneNumber).also { users.add(it) }

    private fun checkedPhone(phoneNumber: String): String {
        val digits = phoneNumber.removePrefix("+")
        if (digits.isBlank()) throw HttpError(422, 3012, "The phone number is missing")
        if (!digits.matches(Regex("[0-9]{8,15}"))) throw HttpError(422, 7007, "The phone number is not valid")
        if (digits.startsWith("0")) throw HttpError(422, 3020, "The country code is not supported")
        return "+$digits"
    }

    private fun sendCode(phoneNumber: String) {
        val number = checkedPhone(phoneNumber)
        val code = (100000 + random.nextInt(900000)).toString()
        pendingCodes[code] = number to System.currentTimeMillis() + 10 * 60 * 1000L
        outbox.add(Sms(number, "Your sign-in code is $code $appHash"))
    }

    private fun verifyCode(code: String): JsonObject {
        val (number, expiresAt) = pendingCodes.remove(code) ?: throw HttpError(422, 3015, "The code is not valid")
        if (expiresAt < System.currentTimeMillis()) throw HttpError(422, 3015, "The code has expired")
        return login(userByPhone(number))
    }

    private fun facebookLogin(token: String): JsonObject {
        val facebookId = token.removePrefix("fb-")
        if (!token.startsWith("fb-") || facebookId.isBlank()) throw HttpError(401, 666, "The Facebook token is not valid")
        val user = users.firstOrNull { it.facebookId == facebookId } ?: User(facebookId = facebookId).also { users.add(it) }
        return login(user)
    }

    private fun login(user: User) = JsonObject().apply {
        add("tokens", issueTokens(user))
        add("profile", profile(user))
    }

    private fun issueTokens(user: User): JsonObject {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val expiresAt = System.currentTimeMillis() + accessTokenLifetimeMillis
        val claims = JsonObject().apply {
            addProperty("sub", user.uuid)
            addProperty("exp", expiresAt / 1000)
            addProperty("paid_access", user.paidAccess)
            addProperty("registration", user.registration)
        }
        val access = listOf("""{"alg":"none","typ":"JWT"}""", claims.toString(), randomHex())
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
        val refresh = randomHex()
        accessTokens[access] = user to expiresAt
        refreshTokens[refresh] = user
        return JsonObject().apply { addProperty("access_token", access); addProperty("refresh_token", refresh) }
    }

    /** A refresh token is used once: the answer carries a new pair. */
    private fun refresh(refreshToken: String): JsonObject {
        val user = refreshTokens.remove(refreshToken) ?: throw HttpError(401, 2004, "The refresh token is not valid")
        return issueTokens(user)
    }

    private fun authorised(request: RecordedRequest): User {
        val (user, expiresAt) = accessTokens[request.getHeader("Authorization").orEmpty()]
            ?: throw HttpError(401, 2004, "Not signed in")
        if (expiresAt <= System.currentTimeMillis()) throw HttpError(401, 2004, "The access token has expired")
        return user
    }

    // Profile

    private fun profile(user: User) = JsonObject().apply {
        addProperty("uuid", user.uuid)
        addProperty("phone_number", user.phoneNumber)
        addProperty("fullname", user.fullname)
        addProperty("email", user.email)
        addProperty("zip_code", user.zipCode)
        add("notification_settings", JsonObject().apply {
            addProperty("push_notifications", user.push)
            addProperty("text_messages", user.text)
            addProperty("email_notifications", user.emails)
        })
        add("access", JsonObject().apply {
            addProperty("paid_access", user.paidAccess)
            addProperty("coupon_code", user.schoolCode.orEmpty())
        })
    }

    private fun updateProfile(user: User, body: JsonObject) {
        val email = body.string("email")
        if (email.isBlank()) throw HttpError(422, 3006, "The email is required")
        user.fullname = body.string("fullname")
        user.email = email
        user.zipCode = body.string("zip_code")
        if (body.string("phone_number").isNotBlank()) user.phoneNumber = checkedPhone(body.string("phone_number"))
    }

    private fun acceptSchoolCode(user: User, code: String) {
        if (code.isBlank() || code !in schoolCodes) throw HttpError(422, 5001, "The school code is not valid")
        user.schoolCode = code
    }

    // Avatars

    private fun avatarJson(avatar: Avatar) = JsonObject().apply {
        addProperty("uuid", avatar.uuid)
        addProperty("small_size_url", "$url/images/${avatar.uuid}.png")
        addProperty("large_size_url", "$url/images/${avatar.uuid}.png")
    }

    private fun avatarList(ifNoneMatch: String?): MockResponse {
        val list = JsonArray().apply { avatars.forEach { add(avatarJson(it)) } }
        val etag = "\"" + MessageDigest.getInstance("SHA-256").digest(list.toString().toByteArray())
            .take(8).joinToString("") { "%02x".format(it) } + "\""
        if (ifNoneMatch == etag) return MockResponse().setResponseCode(304).setHeader("Etag", etag)
        return json(200, list).setHeader("Etag", etag)
    }

    private fun image(uuid: String): MockResponse {
        val avatar = avatars.firstOrNull { it.uuid == uuid } ?: throw HttpError(404, 4011, "No such image")
        val picture = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 16) picture.setRGB(x, y, avatar.color)
        val png = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(png))
    }

    // Children

    private fun Child.fill(body: JsonObject) {
        name = body.string("fullname")
        birthDate = body.string("birth_date")
        avatarUuid = body.string("avatar_uuid")
    }

    private fun createChild(user: User, body: JsonObject): JsonObject {
        val uuid = body.string("uuid").ifBlank { UUID.randomUUID().toString() }
        if (user.children.any { it.uuid == uuid }) throw HttpError(422, 666, "The child exists already")
        val child = Child(uuid, "", "", 0, "").also { it.fill(body) }
        checkChild(child)
        user.children.add(child)
        return child(child)
    }

    /** Checks a child's fields and works out its age from the birth date (MM/dd/yyyy). */
    private fun checkChild(child: Child) {
        if (child.name.isBlank()) throw HttpError(422, 666, "The name is required")
        if (avatars.none { it.uuid == child.avatarUuid }) throw HttpError(422, 4011, "The avatar does not exist")
        val born = try {
            SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { isLenient = false }.parse(child.birthDate)
        } catch (e: ParseException) {
            throw HttpError(422, 4002, "The birth date is not valid")
        }
        val birth = Calendar.getInstance().apply { time = born }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--
        if (born.after(today.time) || age < minChildAge) throw HttpError(422, 4009, "The child is too young")
        if (age > maxChildAge) throw HttpError(422, 4010, "The child is too old")
        child.age = age
    }

    private fun childOf(user: User, uuid: String) =
        user.children.firstOrNull { it.uuid == uuid } ?: throw HttpError(404, 4006, "The child does not exist")

    private fun child(child: Child) = JsonObject().apply {
        addProperty("uuid", child.uuid)
        addProperty("fullname", child.name)
        addProperty("birth_date", child.birthDate)
        addProperty("age", child.age)
        add("avatar", avatars.firstOrNull { it.uuid == child.avatarUuid }?.let { avatarJson(it) } ?: JsonNull.INSTANCE)
        addProperty("skill_test_locked", false)
    }

    // Development plans and tasks

    /** A plan item's uuid joins the child and the catalogue task, so completion is per child. */
    private fun itemUuid(child: Child, task: CatalogueTask) =
        UUID.nameUUIDFromBytes((child.uuid + task.taskUuid).toByteArray()).toString()

    private fun plan(user: User, child: Child) = child(child).apply {
        addProperty("evaluation_locked", !user.paidAccess)
        add("recommendations", JsonArray().apply {
            catalogue.filter { it.tierAge <= child.age }.forEach { task ->
                val itemUuid = itemUuid(child, task)
                add(JsonObject().apply {
                    addProperty("uuid", itemUuid)
                    addProperty("type", task.type)
                    addProperty("title", task.title)
                    addProperty("description", task.description)
                    addProperty("learning_exercise_uuid", task.taskUuid)
                    addProperty("completed_at", child.completedTasks[itemUuid]?.let { iso(it) })
                    addProperty("task_uuid", task.taskUuid)
                    addProperty("learning_area_uuid", UUID.nameUUIDFromBytes(task.areaName.toByteArray()).toString())
                    addProperty("learning_area_name", task.areaName)
                    addProperty("category_uuid", UUID.nameUUIDFromBytes(task.categoryName.toByteArray()).toString())
                    addProperty("category_name", task.categoryName)
                    addProperty("tier_age", task.tierAge)
                    addProperty("tier_difficulty_level_uuid", UUID.nameUUIDFromBytes("tier${task.tierAge}".toByteArray()).toString())
                    addProperty("tier_difficulty_level_name", "Level ${task.tierAge}")
                    addProperty("picture_url", "$url/images/${avatars.first().uuid}.png")
                    if (task.link != null) addProperty("link", task.link)
                    if (task.storeAppId != null) {
                        addProperty("icon_url", "$url/images/${avatars.first().uuid}.png")
                        addProperty("store_url", "https://play.google.com/store/apps/details?id=${task.storeAppId}")
                        addProperty("store_price", 0)
                        addProperty("store_currency", "USD")
                        addProperty("store_application_id", task.storeAppId)
                    }
                })
            }
        })
    }

    private fun completeTask(user: User, itemUuid: String) {
        val child = user.children.firstOrNull { c -> catalogue.any { itemUuid(c, it) == itemUuid } }
            ?: throw HttpError(404, 666, "The task does not exist")
        child.completedTasks.getOrPut(itemUuid) { Date() }
    }

    // Evaluations

    private fun startEvaluation(user: User, childUuid: String): JsonObject {
        val child = childOf(user, childUuid)
        if (!user.paidAccess) throw HttpError(403, 666, "Learning exercises need paid access")
        child.evaluations++
        val evaluation = Evaluation(UUID.randomUUID().toString(), child, child.evaluations, questionBank)
        evaluations[evaluation.uuid] = evaluation
        return progress(evaluation)
    }

    private fun evaluationOf(user: User, uuid: String) =
        evaluations[uuid]?.takeIf { it.child in user.children } ?: throw HttpError(404, 666, "The evaluation does not exist")

    private fun answer(user: User, uuid: String, body: JsonObject): JsonObject {
        val evaluation = evaluationOf(user, uuid)
        val question = evaluation.current ?: throw HttpError(422, 666, "The evaluation is finished")
        if (body.string("question_uuid") != question.uuid) throw HttpError(422, 666, "That question is not the current one")
        val answer = body.string("answer")
        if (answer !in setOf("yes", "almost", "no")) throw HttpError(422, 666, "The answer is not valid")
        evaluation.answers.add(answer)
        return progress(evaluation)
    }

    private fun progress(evaluation: Evaluation) = JsonObject().apply {
        addProperty("uuid", evaluation.uuid)
        add("question", evaluation.current?.let { q ->
            JsonObject().apply {
                addProperty("uuid", q.uuid); addProperty("title", q.title)
                addProperty("text", q.text); addProperty("hint", q.hint)
            }
        } ?: JsonNull.INSTANCE)
        addProperty("iteration", evaluation.iteration)
        addProperty("position_total", evaluation.answers.size + 1)
        addProperty("total_count", evaluation.questions.size)
        addProperty("correct_count", evaluation.answers.count { it == "yes" })
    }

    private fun summary(user: User, uuid: String): JsonObject {
        val evaluation = evaluationOf(user, uuid)
        val correct = evaluation.answers.count { it == "yes" }
        val share = correct.toDouble() / evaluation.questions.size
        return JsonObject().apply {
            add("highlights", JsonArray().apply {
                evaluation.questions.zip(evaluation.answers).filter { it.second == "yes" }.forEach { add(it.first.title) }
            })
            addProperty("grade", if (share >= 0.8) "excellent" else if (share >= 0.5) "great" else "good")
            addProperty("questions_count", evaluation.questions.size)
            addProperty("questions_corrected_count", correct)
            addProperty("iteration", evaluation.iteration)
        }
    }

    // Helpers

    private fun randomHex() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun iso(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun JsonObject.string(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

    private fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false

    private fun json(status: Int, body: JsonElement) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun empty() = MockResponse().setResponseCode(204)
}
