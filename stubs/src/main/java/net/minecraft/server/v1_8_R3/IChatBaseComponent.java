package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

/**
 * Stand-in for the 1.8.8 chat component, with its JSON reader.
 */
public interface IChatBaseComponent {

	String getText();

	class ChatSerializer {

		/** Reads {text: ...} JSON; Gson's parser takes the lenient form, single quotes included. */
		public static IChatBaseComponent a(String json) {
			return new ChatComponentText(new JsonParser().parse(json).getAsJsonObject().get("text").getAsString());
		}
	}
}
