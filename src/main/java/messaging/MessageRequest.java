/*
 * Builds the body of a messaging request aimed at one recipient, a list of recipients or a token,
 * together with a list of messages. Each static factory fills exactly one target and the messages,
 * and every setter returns this so calls can be chained. buildJson writes the fields through
 * JsonUtil, and toJsonString serializes the result.
 */
package messaging;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtil;

public class MessageRequest {

    public String recipient, token;
    public List<String> recipients;
    public List<Object> messages;

    public static MessageRequest ofRecipients(List<String> recipients, List<Object> messages) {
        return new MessageRequest().setRecipients(recipients).setMessages(messages);
    }

    public static MessageRequest ofToken(String token, List<Object> messages) {
        return new MessageRequest().setToken(token).setMessages(messages);
    }

    public static MessageRequest ofRecipient(String recipient, List<Object> messages) {
        return new MessageRequest().setRecipient(recipient).setMessages(messages);
    }

    public final MessageRequest setMessages(List<Object> messages) {
        this.messages = messages;
        return this;
    }

    public final MessageRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public final MessageRequest setRecipient(String recipient) {
        this.recipient = recipient;
        return this;
    }

    public final MessageRequest setRecipients(List<String> recipients) {
        this.recipients = recipients;
        return this;
    }

    /**
     * The single recipient and the recipient list are both written under the key "to"; each
     * factory sets only one of them.
     */
    public final JSONObject buildJson() throws JSONException {
        JSONObject object = new JSONObject();
        JsonUtil.putValue(object, "to", recipient);
        JsonUtil.putList(object, "to", recipients);
        JsonUtil.putValue(object, "token", token);
        JsonUtil.putList(object, "messages", messages);
        return object;
    }

    /**
     * Builds a new JSONObject on every call, so later setter changes are reflected.
     */
    public String toJsonString() throws JSONException {
        return buildJson().toString();
    }
}
