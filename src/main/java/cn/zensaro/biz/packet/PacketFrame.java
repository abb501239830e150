/*
 * Turns one frame received on the IM connection into a Command, or into none when the frame can't
 * be read. The constructor drains the buffer and parses it as UTF-8 JSON. It picks the body's
 * class from BODIES by the command id and has GSON bind the body, then copies uid, header, code
 * and message onto the Command. Any RuntimeException while parsing leaves getCommand() returning
 * null, so callers must check for it.
 */
package cn.zensaro.biz.packet;

import cn.zensaro.biz.proto.message.AnnouncementProto;
import cn.zensaro.biz.proto.message.ContactBody;
import cn.zensaro.biz.proto.message.GroupApprovalProto;
import cn.zensaro.biz.proto.message.GroupMemberProto;
import cn.zensaro.biz.proto.message.Packet;
import cn.zensaro.biz.proto.message.ProfileBody;
import cn.zensaro.biz.proto.message.SdkVersionProto;
import cn.zensaro.biz.protocol.proto.ChatRoomPacket;
import cn.zensaro.biz.protocol.proto.CommandPacket;
import cn.zensaro.biz.protocol.proto.MemberListPacket;
import cn.zensaro.biz.protocol.proto.NotificationPacket;
import cn.zensaro.biz.protocol.proto.PacketHeader;
import cn.zensaro.biz.protocol.proto.ServerMessage;
import cn.zensaro.biz.request.Command;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.b;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One frame read from the IM connection: UTF-8 JSON
 * {"command":48,"version":1,"uid":7,"code":0,"message":"","header":{...},"body":{...}},
 * the body's form given by the command (a ByteString field is a string). Unreadable frames have no command.
 */
public final class PacketFrame {
    /**
     * ByteString values travel as JSON strings: they are written as their UTF-8 text and read back
     * by copying the string's UTF-8 bytes.
     */
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(ByteString.class, new TypeAdapter<ByteString>() {
        @Override
        public void write(JsonWriter out, ByteString value) throws IOException {
            // A null ByteString is written as JSON null.
            out.value(value == null ? null : value.toStringUtf8());
        }

        @Override
        public ByteString read(JsonReader in) throws IOException {
            // An explicit JSON null is read as ByteString.EMPTY rather than null, so a bound
            // ByteString field holds a value even then.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return ByteString.EMPTY;
            }
            return ByteString.copyFromUtf8(in.nextString());
        }
    }).create();
    /**
     * Maps a command id to the class its body is bound to, and several ids share a class: 14, 60
     * and 63 all read MemberListPacket. An id with no entry still yields a Command, only with a
     * null body.
     */
    static final Map<Integer, Class<?>> BODIES = new HashMap<>();

    static {
        BODIES.put(1, ProfileBody.class);
        BODIES.put(13, Packet.class);
        BODIES.put(14, MemberListPacket.class);
        BODIES.put(23, SdkVersionProto.class);
        BODIES.put(39, ContactBody.class);
        // Command 40's body is a JSON array, bound to an array of Packet.
        BODIES.put(40, Packet[].class);
        BODIES.put(48, ServerMessage.class);
        BODIES.put(54, ChatRoomPacket.class);
        BODIES.put(56, GroupMemberProto.class);
        BODIES.put(58, CommandPacket.class);
        BODIES.put(60, MemberListPacket.class);
        BODIES.put(63, MemberListPacket.class);
        BODIES.put(68, NotificationPacket.class);
        BODIES.put(84, GroupApprovalProto.class);
        BODIES.put(86, AnnouncementProto.class);
        BODIES.put(1000, b.class);
    }

    private final long rid;
    private final Command command;

    /**
     * Copies every remaining byte, so the buffer's position ends at its limit whether or not the
     * frame parses.
     */
    public PacketFrame(long rid, ByteBuffer buffer) {
        this.rid = rid;
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        Command parsed;
        try {
            // getAsJsonObject throws if the text is not a JSON object, and a missing "command" key
            // makes get return null so getAsInt throws; both land in the catch.
            JsonObject frame = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            int id = frame.get("command").getAsInt();
            Class<?> bodyType = BODIES.get(id);
            // The body is bound only when the id is in BODIES and the frame has a body; otherwise
            // it stays null.
            Object body = bodyType == null || !frame.has("body") ? null : GSON.fromJson(frame.get("body"), bodyType);
            // A missing version defaults to 1, and the session of a received frame is always null.
            parsed = new Command(id, frame.has("version") ? frame.get("version").getAsInt() : 1, rid, null, body);
            if (frame.has("uid")) {
                parsed.uid = frame.get("uid").getAsLong();
            }
            if (frame.has("header")) {
                parsed.header = GSON.fromJson(frame.get("header"), PacketHeader.class);
            }
            if (frame.has("code")) {
                // A missing message becomes an empty string, and result is set to the same object
                // as response, as in Command's own field defaults.
                parsed.response = new b(frame.get("code").getAsInt(), frame.has("message") ? frame.get("message").getAsString() : "");
                parsed.result = parsed.response;
            }
        } catch (RuntimeException e) {
            // Any parse or binding failure discards the whole frame rather than keeping a partly
            // filled Command.
            parsed = null;
        }
        command = parsed;
    }

    public Command getCommand() {
        return command;
    }

    @Override
    public String toString() {
        return "PacketFrame{rid=" + rid + ", " + command + "}";
    }
}
