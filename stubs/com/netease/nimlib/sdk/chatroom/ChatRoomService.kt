// Stand-in for the NIM SDK's chat room services (see NIMClient): entering a room with the login's
// token, the room's info (its member count as online_num), sending a message, and leaving. While
// in a room the client asks the server for the messages others sent there, twice a second, and
// hands them to the registered observers on the main thread.
package com.netease.nimlib.sdk.chatroom

import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class ChatRoomService internal constructor() {
    /** The rooms entered, each with the thread that receives its messages. */
    private val rooms = ConcurrentHashMap<String, Thread>()

    fun enterChatRoomEx(data: EnterChatRoomData, retryCount: Int): InvocationFuture<EnterChatRoomResultData> {
        val account = NIMClient.account
        val token = data.chatRoomAuthProvider?.getToken(data.roomId, account) ?: NIMClient.token
        val fields = mapOf("roomId" to data.roomId, "account" to account, "token" to token, "nick" to data.nick)
        return InvocationFuture(NIMClient.call("chatroom/enter", fields)) { reply ->
            receive(data.roomId.orEmpty(), account, reply.getJSONObject("data").getInt("next"))
            EnterChatRoomResultData()
        }
    }

    fun fetchRoomInfo(roomId: String?): InvocationFuture<ChatRoomInfo> =
        InvocationFuture(NIMClient.call("chatroom/info", mapOf("roomId" to roomId), post = false)) { reply ->
            val extension = reply.getJSONObject("data").getJSONObject("extension")
            ChatRoomInfo(extension.keys().asSequence().associateWith { extension.get(it) }.toMutableMap())
        }

    fun sendMessage(message: ChatRoomMessage, resend: Boolean): InvocationFuture<Void?> {
        val fields = mapOf("roomId" to message.roomId, "account" to NIMClient.account, "type" to message.msgType.value.toString(),
            "content" to message.content)
        return InvocationFuture(NIMClient.call("chatroom/send", fields)) { null }
    }

    fun exitChatRoom(roomId: String?) {
        if (rooms.remove(roomId) == null) return
        NIMClient.call("chatroom/exit", mapOf("roomId" to roomId, "account" to NIMClient.account)).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) = response.close()
        })
    }

    /** Asks for the room's messages after the first next ones until the room is left. */
    private fun receive(roomId: String, account: String?, first: Int) {
        val thread = Thread {
            var next = first
            while (rooms[roomId] === Thread.currentThread()) {
                try {
                    val fields = mapOf("roomId" to roomId, "account" to account, "after" to next.toString())
                    val reply = NIMClient.call("chatroom/messages", fields, post = false).execute().use { JSONObject(it.body!!.string()) }
                    val data = reply.getJSONObject("data")
                    next = data.getInt("next")
                    val list = data.getJSONArray("messages").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.map { m ->
                        ChatRoomMessage(roomId, MsgTypeEnum.values().first { it.value == m.getInt("type") }, m.getString("content"), null)
                    }
                    if (list.isNotEmpty()) NIMClient.main.post { NIMClient.getService(ChatRoomServiceObserver::class.java).dispatch(list) }
                } catch (e: Exception) {
                    // not reached this time: asked again below
                }
                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    return@Thread
                }
            }
        }
        thread.isDaemon = true
        rooms.put(roomId, thread)?.interrupt()
        thread.start()
    }
}

class ChatRoomServiceObserver internal constructor() {
    private val observers = CopyOnWriteArrayList<Observer<List<ChatRoomMessage>>>()

    fun observeReceiveMessage(observer: Observer<List<ChatRoomMessage>>?, register: Boolean) {
        if (observer == null) return
        if (register) observers.addIfAbsent(observer) else observers.remove(observer)
    }

    internal fun dispatch(messages: List<ChatRoomMessage>) = observers.forEach { it.onEvent(messages) }
}

object ChatRoomMessageBuilder {
    @JvmStatic
    fun createChatRoomTextMessage(roomId: String?, text: String?) = ChatRoomMessage(roomId, MsgTypeEnum.text, text, null)
}
